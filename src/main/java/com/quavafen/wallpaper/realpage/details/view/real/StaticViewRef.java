package com.quavafen.wallpaper.realpage.details.view.real;

import unnamed.ViewRef;

public final class StaticViewRef implements ViewRef {
    public final LazyStaticWallpaperView staticView;

    public StaticViewRef(LazyStaticWallpaperView staticView) {
        this.staticView = staticView;
    }
}
