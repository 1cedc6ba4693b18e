package com.xm.ark.adcore.ad.loader.cache;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.AdLoaderPool;
import com.obraren.step_obraren.StringCrypto;

import java.util.NavigableSet;
import java.util.Set;

/**
 * 瀑布流缓存
 */
public final class WaterfallCache extends BaseCache implements IWaterfallCacheOperate {

    public WaterfallCache() {
        cacheKeyPrefix += StringCrypto.decrypt("");
    }


    @Override
    protected boolean isSharePoolEnabled() {
        // 瀑布流缓存不使用共享池
        return false;
    }

    @Override
    protected void clearPool() {
        StringCrypto.decrypt("");
        AdLoaderPool.getInstance().clearAll();
    }

    @Override
    public void refresh(String cachePosition, ICacheOperate sourceCache) {
        replaceSet(StringCrypto.decrypt("") + cachePosition, sourceCache.getSet(cachePosition));
    }

    /**
     * 获取或创建缓存中的 loader
     *
     * @param isNeedCreate 是否需要创建
     * @return loader
     */
    @Override
    public AdLoader getLoaderWithFlag(String cachePosition, @Nullable AdLoader originalLoader, boolean isNeedCreate) {
        return getOrCreateLoaderInternal(StringCrypto.decrypt("") + cachePosition, true, originalLoader, isNeedCreate);
    }

    @Override
    public AdLoader getLoader(String positionId, String cachePosition, int type) {
        return getLoaderInternal(StringCrypto.decrypt("") + positionId, cachePosition, type);
    }

    @Override
    public void putLoaderRaw(String positionId, AdLoader adLoader) {
        super.putLoaderInternal(StringCrypto.decrypt("") + positionId, adLoader);
    }

    @Override
    public AdLoader getLoaderDirect(String cachePosition) {
        return getLoaderWithFlag(cachePosition, null, false);
    }

    @Override
    public String dump(String positionId) {
        String key = StringCrypto.decrypt("") + positionId;
        StringBuilder builder = new StringBuilder(StringCrypto.decrypt(""));
        NavigableSet<CacheEntry> set = cacheMap.get(key);
        if (set != null) {
            builder.append(StringCrypto.decrypt(""));
            builder.append(key);
            builder.append(StringCrypto.decrypt(""));
            for (CacheEntry entry : set) {
                builder.append(entry.loader.getPositionId());
                builder.append(StringCrypto.decrypt(""));
            }
        }
        return builder.toString();
    }

    /**
     * 获取兜底广告
     *
     * @param poolPosition 缓存位置
     * @return AdLoader 实例
     */
    @Override
    public AdLoader getBottomLoader(String poolPosition) {

        return peekLoaderInternal(StringCrypto.decrypt("") + poolPosition);
    }


    /**
     * 设置兜底广告
     *
     * @param poolPosition 缓存位置
     * @param adLoader AdLoader 实例
     */
    public void putBottomLoader(String poolPosition, AdLoader adLoader) {

        adLoader.setBottomAdPoolCache();
        storeLoaderInternal(StringCrypto.decrypt("") + poolPosition, adLoader);
    }

    @Override
    public int countLoaders(String cachePosition, boolean isAutoCreate) {
        return countLoadersInternal(StringCrypto.decrypt("") + cachePosition, isAutoCreate);
    }

    @Override
    public Set<CacheEntry> getSet(String cachePosition) {
        return super.getSetInternal(StringCrypto.decrypt("") + cachePosition);
    }

    /**
     * 将兜底广告入池
     *
     * @param cachePosition 缓存位置
     * @param adLoader AdLoader 实例
     */
    @Override
    public void putLoader(String cachePosition, AdLoader adLoader) {
        putBottomLoader(cachePosition, adLoader);
    }

    @Override
    public AdLoader[] getLoaders(String cachePosition, @Nullable AdLoader loader, boolean isAutoCreate) {
        return this.getLoadersInternal(StringCrypto.decrypt("") + cachePosition, true, null, null, loader, isAutoCreate);
    }

    public WaterfallCache(String prefix) {
        super(prefix);
    }
}
