package com.quavafen.stepaward.base.utils;

import com.quavafen.wallpaper.utils.AnalyticsUtils;

/**
 * Tracks an event with its category and value.
 */
public final class StatUtils {

    private StatUtils() {
    }

    public static void track(String event, String category, String value) {
        // Sent as two named pairs, category and value, after the event name.
        AnalyticsUtils.track(event, "category", category, "value", value);
    }
}
