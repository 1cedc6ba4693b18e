/*
 * Sends an analytics event by name alone, through AnalyticsUtils.track with no properties, so it
 * carries an empty JSON object.
 */
package com.quavafen.wallpaper.view;

import com.quavafen.wallpaper.utils.AnalyticsUtils;

/**
 * Reports a view event.
 */
public final class StatisticsReporter {

    private StatisticsReporter() {
    }

    public static void report(String event) {
        AnalyticsUtils.track(event);
    }
}
