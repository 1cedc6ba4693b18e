package com.quavafen.stepaward.module.wallpaper

import android.app.Activity
import android.content.Context

object WallpaperHelper {

    @JvmStatic
    fun isEnabled(context: Context?): Boolean {
        return WallpaperManager.getInstance().isEnabled(context)
    }

    @JvmStatic
    fun applyWallpaper(activity: Activity?, wallpaperId: Int) {
        WallpaperManager.getInstance().setWallpaper(activity, wallpaperId)
    }
}
