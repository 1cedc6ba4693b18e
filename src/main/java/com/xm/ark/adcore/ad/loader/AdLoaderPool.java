package com.xm.ark.adcore.ad.loader;

import com.xm.ark.adcore.ad.data.PositionConfigBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The loaded ads kept for later use, by position type.
 */
public final class AdLoaderPool {

    private static final AdLoaderPool instance = new AdLoaderPool();
    /**
     * Touched only inside synchronized methods, so the instance lock guards it.
     */
    private final Map<Integer, List<AdLoader>> pool = new HashMap<>();

    private AdLoaderPool() {
    }

    public static AdLoaderPool getInstance() {
        return instance;
    }

    /** Whether an ad of this type is kept; a position whose config shows none has none. */
    public synchronized boolean hasCachedLoader(int positionType, PositionConfigBean config) {
        // A negative show limit means no cached ad, whatever the pool holds; a null config skips
        // this check.
        if (config != null && config.getShowLimit() < 0) {
            return false;
        }
        List<AdLoader> loaders = pool.get(positionType);
        return loaders != null && !loaders.isEmpty();
    }

    public synchronized void clearAll() {
        pool.clear();
    }
}
