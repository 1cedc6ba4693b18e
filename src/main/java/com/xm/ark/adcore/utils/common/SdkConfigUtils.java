package com.xm.ark.adcore.utils.common;

import android.widget.TextView;

import com.xm.ark.support.R;

/**
 * Settings of the SDK's screens that the app may change.
 */
public final class SdkConfigUtils {

    private SdkConfigUtils() {
    }

    /** Whether the reward dialog links to the privacy policy for a new user: this app does not. */
    public static boolean isPrivacyEntryEnabled() {
        return false;
    }

    /** Shows the default reward unit. */
    public static void setDefaultRewardUnit(TextView textView) {
        // A resource id, so the text follows the device's locale; textView must be non-null.
        textView.setText(R.string.sceneadsdk_default_reward_unit);
    }
}
