package com.xm.ark.adcore.ad.statistics.bean;

/**
 * Whether the load of one ad has been reported.
 */
public class LoadStatistics {
    /**
     * Starts as false. AdWorker.getLoadStatistics makes one of these for each ad id.
     */
    private boolean reported;

    public boolean isReported() {
        return reported;
    }

    public void setReported(boolean reported) {
        this.reported = reported;
    }

}
