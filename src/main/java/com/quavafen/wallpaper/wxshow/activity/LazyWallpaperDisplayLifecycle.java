package com.quavafen.wallpaper.wxshow.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.quavafen.wallpaper.realpage.details.view.VideoPlayView;
import com.quavafen.wallpaper.view.LazyWallpaperDisplayView;

/**
 * Follows the preview's lifecycle for the selected page: its video pauses with the screen and
 * goes on when the screen comes back.
 */
class LazyWallpaperDisplayLifecycle implements LifecycleObserver {

    private LazyWallpaperDisplayView selectedView;

    LazyWallpaperDisplayLifecycle(AppCompatActivity activity) {
        activity.getLifecycle().addObserver(this);
    }

    void onSelected(LazyWallpaperDisplayView view, int position, boolean hasVideo) {
        selectedView = hasVideo ? view : null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause() {
        VideoPlayView video = findVideo();
        if (video != null) {
            video.pause();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume() {
        VideoPlayView video = findVideo();
        if (video != null) {
            video.resume();
        }
    }

    private VideoPlayView findVideo() {
        if (selectedView == null) {
            return null;
        }
        for (int i = 0; i < selectedView.getChildCount(); i++) {
            if (selectedView.getChildAt(i) instanceof VideoPlayView) {
                return (VideoPlayView) selectedView.getChildAt(i);
            }
        }
        return null;
    }
}
