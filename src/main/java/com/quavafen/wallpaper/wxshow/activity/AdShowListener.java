package com.quavafen.wallpaper.wxshow.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Told when the preview's ad is ready: the dialog is shown with it.
 */
class AdShowListener implements Function0<Unit> {

    private final LazyWxShowPreviewActivity activity;

    AdShowListener(LazyWxShowPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        // Kotlin's no-argument function type, so Kotlin code can take this as a lambda.
        return activity.ensureAdShown();
    }
}
