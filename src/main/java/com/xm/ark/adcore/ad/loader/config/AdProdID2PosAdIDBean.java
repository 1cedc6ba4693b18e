/*
 * Mutable holder that pairs an ad product id with an ad position id. Both fields start null, and
 * the setters store without checks.
 */
package com.xm.ark.adcore.ad.loader.config;

/**
 * Which ad position an ad product id stands for.
 */
public class AdProdID2PosAdIDBean {
    private String adProductId;
    private String adPositionId;

    public String getAdProductId() {
        return adProductId;
    }

    public void setAdProductId(String adProductId) {
        this.adProductId = adProductId;
    }

    public String getAdPositionId() {
        return adPositionId;
    }

    public void setAdPositionId(String adPositionId) {
        this.adPositionId = adPositionId;
    }

}
