/*
 * Looks up cached ad loaders for an AdWorker through the AdLoaderCache singleton, handing the
 * worker's current loader to the lookup along with it.
 */
package com.xm.ark.adcore.ad.loader;

import com.xm.ark.adcore.ad.loader.cache.AdLoaderCache;
import com.xm.ark.adcore.core.AdWorker;

/**
 * Finds the cached loaders of a worker's position, best ecpm first.
 */
public final class LoaderFinder {

    private LoaderFinder() {
    }

    /**
     * Never creates a position set, because autoCreate is false. Returns null when the lookup
     * gives an empty array, and otherwise the first entry of that array.
     */
    public static AdLoader find(String adType, AdWorker worker, AdLoader currentLoader, boolean bidding) {
        AdLoader[] loaders = findAll(adType, worker, currentLoader, bidding, false);
        return loaders.length == 0 ? null : loaders[0];
    }

    public static AdLoader[] findAll(String adType, AdWorker worker, AdLoader currentLoader, boolean bidding, boolean autoCreate) {
        AdLoaderCache cache = AdLoaderCache.getInstance();
        // The bidding flag picks both the cache and its key. Bidding uses the worker's position
        // id, and waterfall uses the worker's cache key.
        return bidding
                ? cache.getBiddingCache().getLoaders(worker.getPositionId(), currentLoader, autoCreate)
                : cache.getWaterfallCache().getLoaders(worker.getCacheKey(), currentLoader, autoCreate);
    }
}
