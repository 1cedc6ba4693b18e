package com.xm.ark.adcore.ad.loader.cache;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.config.BiddingConfig;
import com.obraren.step_obraren.StringCrypto;

import java.util.HashSet;
import java.util.Set;

/**
 * 竞价缓存
 */
public final class BiddingCache extends BaseCache implements ICacheStore {

    public BiddingCache() {
        cacheKeyPrefix += StringCrypto.decrypt("");
    }

    /**
     * 缓存刷新：把另一缓存中该位置达到共享池 ecpm 下限的广告转入共享池，再同步剩余的缓存集
     *
     * @param cachePosition 缓存位置
     * @param sourceCache 提供缓存集的缓存
     */
    @Override
    public void refresh(String cachePosition, ICacheOperate sourceCache) {
        Set<CacheEntry> hasRequestAdLoaderSet = sourceCache.getSet(cachePosition);

        if (hasRequestAdLoaderSet == null || hasRequestAdLoaderSet.isEmpty()) {
            String emptyMessage = StringCrypto.decrypt("") + cachePosition + StringCrypto.decrypt("");
            return;
        }

        Set<CacheEntry> needRemoveSet = new HashSet<>();
        if (BiddingConfig.isEnabled()) {
            // 为保障转移的ecpm达到共享池的下限才转移
            Double sharePoolThreshold = BiddingConfig.getSharePoolThreshold();
            if (sharePoolThreshold != null) {

                double sharePoolEcpmThreshold = sharePoolThreshold;
                String thresholdMessage = StringCrypto.decrypt("") + sharePoolEcpmThreshold;
                // 转移到共享池
                for (CacheEntry cacheEntry : hasRequestAdLoaderSet) {
                    AdLoader adLoader = cacheEntry.loader;
                    int positionType = adLoader.getPositionType();
                    // 可入共享池且ecpm达到下限才转移
                    if (adLoader.isEnablePutSharePool() && adLoader.getEcpm() >= sharePoolEcpmThreshold) {
                        // 广告加载对象的 ecpm 不低于共享池的阈值则存进共享池
                        String transferMessage = adLoader.getPositionId() + StringCrypto.decrypt("") + adLoader.getEcpm() + StringCrypto.decrypt("") + sharePoolEcpmThreshold;
                        BaseCache.getInstance().putLoader(String.valueOf(positionType), cacheEntry.loader);
                        needRemoveSet.add(cacheEntry);
                    } else if (!adLoader.isEnablePutSharePool()) {
                        String disabledMessage = StringCrypto.decrypt("") + adLoader.getSceneAdId() + StringCrypto.decrypt("") + adLoader.getPositionId() + StringCrypto.decrypt("");
                    }
                }

                if (!needRemoveSet.isEmpty() && !hasRequestAdLoaderSet.removeAll(needRemoveSet)) {
                    // 兜底逐个remove
                    for (CacheEntry entry : needRemoveSet) {
                        hasRequestAdLoaderSet.remove(entry);
                    }
                }


                String sizeMessage = StringCrypto.decrypt("") + hasRequestAdLoaderSet.size() + StringCrypto.decrypt("");

            } else {
                StringCrypto.decrypt("");
            }
        } else {
            StringCrypto.decrypt("");
        }
        syncSharePool(cachePosition, hasRequestAdLoaderSet, needRemoveSet);
    }


    /**
     * 获取缓存中的 loader 数组
     *
     * @param cachePosition 缓存位置
     * @param isAutoCreate 是否自动创建
     * @return loader 数组
     */
    @Override
    public AdLoader[] getLoaders(String cachePosition, @Nullable AdLoader originalLoader, boolean isAutoCreate) {
        return this.getLoadersInternal(cachePosition, true, null, null, originalLoader, isAutoCreate);
    }

    /**
     * 获取当前key对应的缓存集
     *
     * @param cachePosition 缓存位置
     * @return 缓存集
     * @see #getSetInternal
     */
    @Override
    public Set<CacheEntry> getSet(String cachePosition) {
        return getSetInternal(cachePosition);
    }

    /**
     * 获取或创建缓存中的 loader
     *
     * @param cachePosition 缓存位置
     * @param originalLoader 原始 loader
     * @param isAutoCreate 是否自动创建
     * @return loader
     */
    @Override
    public AdLoader getOrCreateLoader(String cachePosition, @Nullable AdLoader originalLoader, boolean isAutoCreate) {
        return this.getOrCreateLoaderInternal(cachePosition, true, originalLoader, isAutoCreate);
    }

    @Override
    public boolean contains(String cachePosition) {
        return containsInternal(cachePosition);
    }

    @Override
    public void putLoader(String cachePosition, AdLoader adLoader) {
        storeLoader(cachePosition, adLoader);
    }

    @Override
    public AdLoader getLoaderByKey(String cachePosition) {
        return getOrCreateLoader(cachePosition, null, false);
    }

    @Override
    public AdLoader peekLoader(String cachePosition) {
        return peekLoaderInternal(cachePosition);
    }

    @Override
    public void storeLoader(String cachePosition, AdLoader adLoader) {
        storeLoaderInternal(cachePosition, adLoader);
    }

    @Override
    public AdLoader getLoader(String positionId, String cachePosition, int type) {
        return getLoaderInternal(positionId, cachePosition, type);
    }

    @Override
    public void putLoaderToPool(String positionId, AdLoader adLoader) {
        putLoaderInternal(positionId, adLoader);
    }

    public BiddingCache(String prefix) {
        super(prefix);
    }
}
