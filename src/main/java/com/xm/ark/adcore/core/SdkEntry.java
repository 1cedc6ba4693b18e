/*
 * Static holder of the application and settings that the SDK reads everywhere. init stores both
 * and raises the initialized flag; before that, getApplication returns null while the settings are
 * a default SceneAdParams, so the settings getters still answer. postEvent sends through
 * StatisticsManager once an application is stored.
 */
package com.xm.ark.adcore.core;

import android.app.Application;
import android.util.Log;

import com.xm.ark.statistics.StatisticsManager;

import java.util.HashMap;

/**
 * The ad SDK's entry: the app hands it its application and settings once, at start.
 */
public final class SdkEntry {

    private static final String TAG = "SdkEntry";
    private static Application application;
    /**
     * Passing null to init replaces this default and makes isDebug and the host and param getters
     * throw NullPointerException.
     */
    private static SceneAdParams sceneParams = new SceneAdParams();
    private static boolean initialized;

    private SdkEntry() {
    }

    public static void init(Application app, SceneAdParams params) {
        application = app;
        sceneParams = params;
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static Application getApplication() {
        return application;
    }

    public static SceneAdParams getSceneParams() {
        return sceneParams;
    }

    public static boolean isDebug() {
        return sceneParams.isDebug();
    }

    public static String getServerHost() {
        String host = sceneParams.getServerHost();
        // Removes one trailing slash so paths that begin with a slash join cleanly; a host ending
        // in two slashes still keeps one.
        return host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }

    public static String getAppParam() {
        return sceneParams.getAppParam();
    }

    public static void logDeprecatedCall() {
        Log.w(TAG, "audit mode turned off");
    }

    /** Reports an SDK event with its value. */
    public static void postEvent(String event, String value) {
        // Before init no context exists, so the event is dropped.
        if (application == null) {
            return;
        }
        HashMap<String, String> properties = new HashMap<>();
        properties.put("value", value);
        StatisticsManager.getIns(application).doStatistics(event, properties);
    }
}
