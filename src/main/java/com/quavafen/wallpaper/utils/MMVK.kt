/*
 * Stores boolean flags in the private SharedPreferences file "mmvk", fetched from the app context
 * on each access; apply saves in the background while later reads already see the value.
 */
package com.quavafen.wallpaper.utils

import android.content.Context
import com.blankj.utilcode.util.Utils

/**
 * Small key-value store of the app's flags, kept in SharedPreferences.
 */
object MMVK {

    private const val FILE = "mmvk"

    private val preferences
        get() = Utils.getApp().getSharedPreferences(FILE, Context.MODE_PRIVATE)

    fun putBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = preferences.getBoolean(key, defaultValue)
}
