package com.quavafen.wallpaper.wxshow.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Told when the preview's ad could not load: the dialog is shown without it.
 */
class AdLoadListener implements Function1<String, Unit> {

    private final LazyWxShowPreviewActivity activity;

    AdLoadListener(LazyWxShowPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(String message) {
        // Passes the message on and returns requestAdFor's result as the Kotlin Unit result.
        return activity.requestAdFor(message);
    }
}
