package com.xm.ark.adcore.ad.loader.cache;

import com.xm.ark.adcore.ad.loader.AdLoader;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/**
 * 缓存操作抽象接口定义，支持竞价和瀑布流
 */
public interface ICacheOperate {

    /**
     * 缓存类型定义
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface CacheType {
        /** 瀑布流 */
        int typeWaterfall = 0x00;
        /** 竞价 */
        int typeBidding = 0x01;
    }

    // ========== 核心缓存操作 ==========

    /**
     * 获取缓存中的 AdLoader
     *
     * @param positionId 缓存位置
     * @return AdLoader 实例
     */
    AdLoader getLoader(String positionId, String sceneAdId, int type);

    /**
     * 将 AdLoader 放入缓存集
     *
     * @param positionId 缓存位置
     * @param adLoader AdLoader 实例
     */
    void putLoader(String positionId, AdLoader adLoader);

    /**
     * 从缓存中获取指定key的缓存集
     *
     * @param positionId 缓存位置
     * @return 缓存集对象（可能为 null）
     */
    Set<CacheEntry> getSet(String positionId);

    /**
     * 获取所有缓存集
     *
     * @return 所有缓存集
     */
    Collection<? extends SortedSet<CacheEntry>> getAllSets();

    /**
     * 根据另一个缓存中同一位置的缓存集刷新本缓存
     *
     * @param sceneAdId 缓存位置
     * @param sourceCache 提供缓存集的缓存
     */
    void refresh(String sceneAdId, ICacheOperate sourceCache);

    /**
     * 输出缓存信息
     *
     * @param cacheKey 缓存key
     * @return 格式化的缓存信息字符串
     */
    String dump(String cacheKey);
}
