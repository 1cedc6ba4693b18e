/*
 * Keeps one PositionConfigBean per ad product id in a static concurrent map. Saves with a null id
 * or config are ignored, and lookups and removals with a null id do nothing. A later save for the
 * same id replaces the earlier config.
 */
package com.xm.ark.adcore.ad.loader.cache;

import com.xm.ark.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The last good strategy group of each ad product id.
 */
public final class PositionConfigCache {

    private static final Map<String, PositionConfigBean> configs = new ConcurrentHashMap<>();

    private PositionConfigCache() {
    }

    public static PositionConfigBean getConfig(String adProdId) {
        return adProdId == null ? null : configs.get(adProdId);
    }

    public static void saveConfig(String adProdId, PositionConfigBean config) {
        if (adProdId != null && config != null) {
            configs.put(adProdId, config);
        }
    }

    public static void removeCache(String adProdId) {
        if (adProdId != null) {
            configs.remove(adProdId);
        }
    }

    /**
     * Package-private, and it copies the values into a new list. That way CacheConfigHelper
     * iterates a fixed snapshot while other threads save or remove.
     */
    static List<PositionConfigBean> getAll() {
        return new ArrayList<>(configs.values());
    }
}
