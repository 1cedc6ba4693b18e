package com.quavafen.wallpaper.realpage.details.view.real;

import unnamed.ViewRef;

public final class DynamicViewRef implements ViewRef {
    public final LazyDynamicWallpaperView dynamicView;

    public DynamicViewRef(LazyDynamicWallpaperView dynamicView) {
        this.dynamicView = dynamicView;
    }
}
