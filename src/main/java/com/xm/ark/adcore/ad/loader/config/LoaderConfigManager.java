/*
 * Singleton whose cache switch is a final field set to true, so isCacheEnabled returns true to
 * every caller.
 */
package com.xm.ark.adcore.ad.loader.config;

/**
 * Whether loaders may use the caches.
 */
public final class LoaderConfigManager {

    private static final LoaderConfigManager instance = new LoaderConfigManager();
    private final boolean cacheEnabled = true;

    private LoaderConfigManager() {
    }

    public static LoaderConfigManager getInstance() {
        return instance;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }
}
