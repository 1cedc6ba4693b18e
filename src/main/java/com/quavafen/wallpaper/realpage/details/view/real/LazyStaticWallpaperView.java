package com.quavafen.wallpaper.realpage.details.view.real;

import android.content.Context;

import com.quavafen.wallpaper.view.LazyWallpaperDisplayView;

/**
 * The preview page of an image record.
 */
public class LazyStaticWallpaperView extends LazyWallpaperDisplayView {
    /**
     * Built by LazyWxShowAdapter for every record whose type is not 1.
     */
    public LazyStaticWallpaperView(Context context) {
        super(context);
    }
}
