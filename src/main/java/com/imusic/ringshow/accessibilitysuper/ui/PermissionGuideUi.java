package com.imusic.ringshow.accessibilitysuper.ui;

import android.app.Activity;

/**
 * What the user sees while the accessibility guide runs.
 */
public interface PermissionGuideUi {
    void showGuide(Activity activity);

    /**
     * May come without showGuide having run, when the guide ends before its delay.
     */
    void hideGuide();
}
