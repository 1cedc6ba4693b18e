/*
 * Sends the app's analytics events through the Sensors Analytics shared instance. Each typed
 * helper fixes an event name and its property names and passes them, with the values, to track.
 * track pairs them into a JSON object and sends the event.
 */
package com.quavafen.wallpaper.utils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's analytics events, sent through Sensors Analytics.
 */
public final class AnalyticsUtils {

    private AnalyticsUtils() {
    }

    public static void trackPageView(String page) {
        track("page_view", "page", page);
    }

    public static void trackPageShow(String page) {
        track("page_show", "page", page);
    }

    public static void trackEvent(String event, String value) {
        track(event, "value", value);
    }

    public static void trackTab(String tab) {
        track("tab_click", "tab", tab);
    }

    public static void trackClick(String page, String element) {
        track("click", "page", page, "element", element);
    }

    public static void trackWallpaperClick(String page, String element, int type, String category, int id, String title) {
        // The int type and id are stored as JSON numbers, not strings.
        track("wallpaper_click", "page", page, "element", element, "type", type, "category", category,
                "id", id, "title", title);
    }

    public static void trackDialogShow(String dialog, int type, String category, int id, String title) {
        track("dialog_show", "dialog", dialog, "type", type, "category", category, "id", id, "title", title);
    }

    public static void trackDialogClick(String dialog, String element, int type, String category, int id, String title) {
        track("dialog_click", "dialog", dialog, "element", element, "type", type, "category", category,
                "id", id, "title", title);
    }

    /** Sends the event with its properties, given as name, value pairs. */
    public static void track(String event, Object... properties) {
        JSONObject json = new JSONObject();
        try {
            // Reads the arguments two at a time as name, value; an odd trailing name has no value
            // and is dropped, so (a, 1, b) sends only a=1.
            for (int i = 0; i + 1 < properties.length; i += 2) {
                // String.valueOf turns a null name into the key "null"; a null value leaves the
                // key out of the JSONObject.
                json.put(String.valueOf(properties[i]), properties[i + 1]);
            }
        } catch (JSONException e) {
            // A JSONException ends the loop, but the event is still sent with the pairs put before
            // it.
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance().track(event, json);
    }
}
