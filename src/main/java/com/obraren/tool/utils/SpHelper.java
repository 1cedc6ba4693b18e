/*
 * Reads and writes strings in one private preferences file, reached through the application that
 * Utils holds, so Utils.init must run first.
 */
package com.obraren.tool.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * The app's saved strings, in SharedPreferences.
 */
public final class SpHelper {

    private static final String FILE = "sp_helper";

    private SpHelper() {
    }

    private static SharedPreferences preferences() {
        return Utils.getApp().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        // apply writes to disk in the background, but the new value is readable at once.
        preferences().edit().putString(key, value).apply();
    }
}
