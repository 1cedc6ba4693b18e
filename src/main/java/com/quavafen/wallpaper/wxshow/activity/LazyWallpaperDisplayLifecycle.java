/*
 * Adds itself to the activity's lifecycle when built and tracks one selected page, kept only if
 * that page has a video. On pause and resume it finds the VideoPlayView among that page's children
 * and pauses or resumes it; on destroy it releases the player, takes it off the page and forgets
 * the page.
 */
package com.quavafen.wallpaper.wxshow.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.quavafen.wallpaper.realpage.details.view.VideoPlayView;
import com.quavafen.wallpaper.view.LazyWallpaperDisplayView;

/**
 * Follows the preview's lifecycle for the selected page: its video pauses with the screen, goes
 * on when the screen comes back, and is released and detached when the screen is destroyed.
 */
class LazyWallpaperDisplayLifecycle implements LifecycleObserver {

    /**
     * Null when no page is selected or the selected one has no video, which makes each lifecycle
     * callback do nothing.
     */
    private LazyWallpaperDisplayView selectedView;

    LazyWallpaperDisplayLifecycle(AppCompatActivity activity) {
        activity.getLifecycle().addObserver(this);
    }

    void onSelected(LazyWallpaperDisplayView view, int position, boolean hasVideo) {
        // Replacing the page here does not touch the player on the previously selected page.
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

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy() {
        VideoPlayView video = findVideo();
        if (video != null) {
            video.release();
            // Taken off the page after release, so the page no longer holds a released player.
            selectedView.removeView(video);
        }
        selectedView = null;
    }

    private VideoPlayView findVideo() {
        if (selectedView == null) {
            return null;
        }
        // Looks at direct children only and returns the first VideoPlayView, such as the one
        // attachVideoView adds.
        for (int i = 0; i < selectedView.getChildCount(); i++) {
            if (selectedView.getChildAt(i) instanceof VideoPlayView) {
                return (VideoPlayView) selectedView.getChildAt(i);
            }
        }
        return null;
    }
}
