/*
 * Mutable holder of the settings that BiddingConfig reads. A fresh instance has bidding off, a
 * null share-pool threshold and a null default ip.
 */
package com.xm.ark.adcore.ad.loader.config;

/**
 * The SDK-wide settings that the server sends.
 */
public class GlobalConfigBean {
    private boolean biddingEnabled;
    /**
     * Boxed Double, so an unset threshold stays null and BiddingConfig.getSharePoolThreshold
     * passes that null through.
     */
    private Double sharePoolThreshold;
    private String defaultIp;

    public boolean isBiddingEnabled() {
        return biddingEnabled;
    }

    public void setBiddingEnabled(boolean biddingEnabled) {
        this.biddingEnabled = biddingEnabled;
    }

    public Double getSharePoolThreshold() {
        return sharePoolThreshold;
    }

    public void setSharePoolThreshold(Double sharePoolThreshold) {
        this.sharePoolThreshold = sharePoolThreshold;
    }

    public String getDefaultIp() {
        return defaultIp;
    }

    public void setDefaultIp(String defaultIp) {
        this.defaultIp = defaultIp;
    }

}
