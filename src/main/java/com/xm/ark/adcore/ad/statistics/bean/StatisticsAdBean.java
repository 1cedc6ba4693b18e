/*
 * Mutable holder of one loaded ad's statistics: a session id, an ad position id, a source id and
 * three ecpm figures, each stored as given. AdWorker reads getSourceId from a loader's bean when
 * it logs a request.
 */
package com.xm.ark.adcore.ad.statistics.bean;

/**
 * The statistics of one loaded ad.
 */
public class StatisticsAdBean {
    private String sessionId;
    private String adPosId;
    private String sourceId;
    /**
     * trueEcpm, adEcpm and adEcpmReveal are primitive doubles. An unset one reads 0.0, never null,
     * so 0.0 cannot be told apart from "not set".
     */
    private double trueEcpm;
    private double adEcpm;
    private double adEcpmReveal;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getAdPosId() {
        return adPosId;
    }

    public void setAdPosId(String adPosId) {
        this.adPosId = adPosId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public double getTrueEcpm() {
        return trueEcpm;
    }

    public void setTrueEcpm(double trueEcpm) {
        this.trueEcpm = trueEcpm;
    }

    public double getAdEcpm() {
        return adEcpm;
    }

    public void setAdEcpm(double adEcpm) {
        this.adEcpm = adEcpm;
    }

    public double getAdEcpmReveal() {
        return adEcpmReveal;
    }

    public void setAdEcpmReveal(double adEcpmReveal) {
        this.adEcpmReveal = adEcpmReveal;
    }

}
