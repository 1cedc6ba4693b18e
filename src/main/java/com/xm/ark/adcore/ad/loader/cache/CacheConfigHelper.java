/*
 * Scans a snapshot of PositionConfigCache for the first config with the given position type, and
 * returns null when none has it. With several matches, the map's iteration order decides which one
 * comes back.
 */
package com.xm.ark.adcore.ad.loader.cache;

import com.xm.ark.adcore.ad.data.PositionConfigBean;

/**
 * The cached strategy group of a position type.
 */
public final class CacheConfigHelper {

    private CacheConfigHelper() {
    }

    public static PositionConfigBean getPositionConfig(int positionType) {
        for (PositionConfigBean config : PositionConfigCache.getAll()) {
            if (config.getAdPositionType() == positionType) {
                return config;
            }
        }
        return null;
    }
}
