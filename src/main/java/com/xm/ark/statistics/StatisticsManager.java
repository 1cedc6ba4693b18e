/*
 * Lazy singleton that copies string maps into a JSONObject and tracks them as named Sensors
 * Analytics events; the window methods fill fixed keys and pass them to doStatistics.
 */
package com.xm.ark.statistics;

import android.content.Context;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad SDK's statistics, sent through Sensors Analytics.
 */
public final class StatisticsManager {

    /**
     * volatile so the double-checked locking in getIns publishes a fully built instance.
     */
    private static volatile StatisticsManager instance;

    private StatisticsManager() {
    }

    /**
     * The context is not used; every call returns the same instance.
     */
    public static StatisticsManager getIns(Context context) {
        if (instance == null) {
            synchronized (StatisticsManager.class) {
                if (instance == null) {
                    instance = new StatisticsManager();
                }
            }
        }
        return instance;
    }

    public void trackWindowShow(String windowName) {
        HashMap<String, String> properties = new HashMap<>();
        properties.put("window_name", windowName);
        doStatistics("window_show", properties);
    }

    public void trackWindowClick(String windowName, String element, String extra) {
        HashMap<String, String> properties = new HashMap<>();
        properties.put("window_name", windowName);
        properties.put("element", element);
        properties.put("extra", extra);
        doStatistics("window_click", properties);
    }

    public void doStatistics(String event, HashMap<String, String> properties) {
        JSONObject json = new JSONObject();
        try {
            // Android's JSONObject.put drops a key whose value is null, and a null key throws,
            // ending the copy there.
            for (Map.Entry<String, String> entry : properties.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even after a failed copy, with the properties added so far.
        SensorsDataAPI.sharedInstance().track(event, json);
    }
}
