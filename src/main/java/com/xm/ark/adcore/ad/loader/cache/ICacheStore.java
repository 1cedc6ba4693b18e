/*
 * Declares the lookups and stores of a loader cache keyed by cache position, on top of
 * ICacheOperate. BaseCache.getInstance returns its share pool, a BiddingCache, as this type.
 * BaseCache peeks into that pool with the position type turned into a string.
 */
package com.xm.ark.adcore.ad.loader.cache;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.loader.AdLoader;

/**
 * A cache of loaders kept by cache position.
 */
public interface ICacheStore extends ICacheOperate {

    AdLoader[] getLoaders(String cachePosition, @Nullable AdLoader originalLoader, boolean isAutoCreate);

    AdLoader getOrCreateLoader(String cachePosition, @Nullable AdLoader originalLoader, boolean isAutoCreate);

    boolean contains(String cachePosition);

    AdLoader getLoaderByKey(String cachePosition);

    AdLoader peekLoader(String cachePosition);

    void storeLoader(String cachePosition, AdLoader adLoader);

    void putLoaderToPool(String positionId, AdLoader adLoader);
}
