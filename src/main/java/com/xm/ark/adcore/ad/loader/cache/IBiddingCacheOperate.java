package com.xm.ark.adcore.ad.loader.cache;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.obraren.step_obraren.StringCrypto;

/**
 * 竞价缓存操作接口定义
 */
public interface IBiddingCacheOperate extends ICacheOperate {

    String cacheKey = StringCrypto.decrypt("");

    /**
     * 添加 loader 到缓存池
     *
     * @param sceneAdId 场景广告ID
     * @param loader 要添加的 AdLoader 实例
     */
    void putLoaderPool(String sceneAdId, AdLoader loader);

    /**
     * 检查是否已缓存指定广告
     *
     * @param sceneAdId 场景广告ID
     * @param adUnitId 广告位ID
     * @param traceId trace ID
     * @return true 如果已缓存该广告
     */
    boolean isCached(String sceneAdId, @Nullable String adUnitId, @Nullable String traceId);

    /**
     * 获取或创建缓存中的 AdLoader
     *
     * @param sceneAdId 场景广告ID
     * @param adUnitId 广告位ID
     * @param traceId trace ID
     * @param originalLoader 原始请求的 AdLoader
     * @return 获取的 AdLoader
     */
    AdLoader getOrCreateLoader(String sceneAdId, @Nullable String adUnitId, @Nullable String traceId, @Nullable AdLoader originalLoader, boolean isForceNewPool);

    /**
     * 获取缓存中的 AdLoader 数组
     *
     * @param sceneAdId 场景广告ID
     * @param adUnitId 广告位ID
     * @param traceId trace ID
     * @param originalLoader 原始请求的 AdLoader
     * @return 获取的 AdLoader 数组
     */
    AdLoader[] getLoaderArray(String sceneAdId, @Nullable String adUnitId, @Nullable String traceId, @Nullable AdLoader originalLoader, boolean isNeedCreate);

    /**
     * 获取缓存里对应的数据
     *
     * @param sceneAdId 场景广告ID
     * @param adUnitId 广告位ID
     * @param traceId trace ID
     * @return AdLoader 实例
     */
    AdLoader getCachedLoader(String sceneAdId, @Nullable String adUnitId, @Nullable String traceId);

    /**
     * 是否包含指定广告位的缓存
     *
     * @param sceneAdId 场景广告ID
     * @param adUnitId 广告位ID
     * @return true 如果缓存中存在该广告位的广告
     */
    boolean isPositionCached(String sceneAdId, String adUnitId);

    AdLoader findLoader(String sceneAdId, @Nullable String adUnitId, @Nullable String traceId);
}
