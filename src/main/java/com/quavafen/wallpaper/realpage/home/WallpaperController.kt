/*
 * Reacts to lifecycle pause and resume events with empty handlers, and lazily builds a
 * HomeNavigator from activity and level, so activity must be set before first use.
 */
package com.quavafen.wallpaper.realpage.home

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class WallpaperController : LifecycleObserver {

    lateinit var activity: AppCompatActivity

    private var level: Int = 0

    private val homeNavigator by lazy {
        HomeNavigator(activity, level)
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPause() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
    }
}
