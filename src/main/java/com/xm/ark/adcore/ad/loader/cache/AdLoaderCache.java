package com.xm.ark.adcore.ad.loader.cache;

import com.xm.ark.adcore.ad.loader.AdLoader;

/**
 * The SDK's loader caches: bidding ads by position, and waterfall ads by cache key.
 */
public final class AdLoaderCache {

    /**
     * This is built eagerly when the class loads, so getInstance needs no lock or null check.
     */
    private static final AdLoaderCache instance = new AdLoaderCache();

    /**
     * There is one cache for each kind of ad. Both last as long as the process does.
     */
    private final BiddingCache biddingCache = new BiddingCache();
    private final WaterfallCache waterfallCache = new WaterfallCache();

    private AdLoaderCache() {
    }

    /**
     * This is the one cache for the whole process; getPositionCache returns the same object.
     */
    public static AdLoaderCache getInstance() {
        return instance;
    }

    /** The cache that answers by cache key. */
    public static AdLoaderCache getPositionCache() {
        return instance;
    }

    public BiddingCache getBiddingCache() {
        return biddingCache;
    }

    public WaterfallCache getWaterfallCache() {
        return waterfallCache;
    }

    /** The best bidding ad of the position (or the share pool's of its type), left in place. */
    public AdLoader getBiddingLoader(String positionId, int positionType, String adType) {
        return biddingCache.getLoader(positionId, positionId, positionType);
    }

    /** The best bidding ad of the position, taken out for use. */
    public AdLoader getLoadingLoader(String positionId, int positionType, String adType) {
        return biddingCache.getOrCreateLoader(positionId, null, false);
    }

    /** The waterfall ad kept under the cache key, taken out for use. */
    public AdLoader getLoader(String cacheKey) {
        return waterfallCache.getLoaderWithFlag(cacheKey, null, false);
    }
}
