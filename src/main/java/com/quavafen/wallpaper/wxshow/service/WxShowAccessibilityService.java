package com.quavafen.wallpaper.wxshow.service;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

import com.quavafen.wallpaper.utils.WallpaperUtils;

import unnamed.WallpaperShowState;

/**
 * The wallpaper show: once started, the saved current wallpaper is set to be shown on the next
 * charge event.
 */
public class WxShowAccessibilityService extends AccessibilityService {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The show is on only if a current wallpaper was saved before the start.
        WallpaperShowState.enabled = WallpaperUtils.getCurrent() != null;
        // START_STICKY lets the system recreate the service after it is killed. The intent may
        // then be null, and it is not read here.
        return START_STICKY;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }
}
