/*
 * Process-wide ring buffer of bid outcomes: notifyLoaded formats one text line per result and
 * keeps only the newest 100, evicting the oldest.
 */
package com.xm.ark.adcore.core.managers;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Keeps the latest bidding results, one line each.
 */
public final class BidRecordManager {

    /**
     * Cap on kept lines; once it is reached, each new line pushes out the oldest.
     */
    private static final int MAX_RECORDS = 100;
    private static final BidRecordManager instance = new BidRecordManager();
    private final Deque<String> records = new ArrayDeque<>();

    private BidRecordManager() {
    }

    public static BidRecordManager getInstance() {
        return instance;
    }

    /**
     * Synchronized because every caller shares the one deque through the single instance; the size
     * check, removal and add must run as one step or the size could pass the cap.
     */
    public synchronized void notifyLoaded(boolean success, String sessionId, String sourceSessionId, String adPosId,
                                          String positionId, int positionType, double ecpm, String sourceId,
                                          boolean fromCache, long time) {
        if (records.size() == MAX_RECORDS) {
            records.removeFirst();
        }
        // Each line reads time, then win or lose, then key=value pairs; null arguments print as
        // null.
        records.addLast(time + " " + (success ? "win" : "lose") + " session=" + sessionId + " source=" + sourceSessionId
                + " adPos=" + adPosId + " position=" + positionId + " type=" + positionType + " ecpm=" + ecpm
                + " sourceId=" + sourceId + " cache=" + fromCache);
    }
}
