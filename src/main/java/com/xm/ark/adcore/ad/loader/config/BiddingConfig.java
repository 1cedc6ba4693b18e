package com.xm.ark.adcore.ad.loader.config;

/**
 * The bidding settings from the global config: whether bidding is on, the lowest ecpm that may
 * enter the share pool, and the default server ip.
 */
public final class BiddingConfig {

    private static final BiddingConfig instance = new BiddingConfig();
    /**
     * The field is volatile so that a config applied on one thread is seen by readers on other
     * threads. It starts empty, so bidding stays off until a config is applied.
     */
    private volatile GlobalConfigBean config = new GlobalConfigBean();

    private BiddingConfig() {
    }

    public static BiddingConfig getInstance() {
        return instance;
    }

    public void apply(GlobalConfigBean config) {
        // A null config resets to the defaults instead of keeping the old one.
        this.config = config == null ? new GlobalConfigBean() : config;
    }

    public static boolean isEnabled() {
        return instance.config.isBiddingEnabled();
    }

    /**
     * Returns null when the server sent no threshold, so check before unboxing.
     */
    public static Double getSharePoolThreshold() {
        return instance.config.getSharePoolThreshold();
    }

    public String getDefaultIp() {
        return config.getDefaultIp();
    }
}
