package com.xm.ark.adcore.utils.common;

import android.widget.TextView;

import com.xm.ark.support.R;

/**
 * Settings of the SDK's screens that the app may change.
 */
public final class SdkConfigUtils {

    private static volatile boolean privacyEntryEnabled;

    private SdkConfigUtils() {
    }

    /** Whether the reward dialog links to the privacy policy for a new user. */
    public static boolean isPrivacyEntryEnabled() {
        return privacyEntryEnabled;
    }

    public static void setPrivacyEntryEnabled(boolean enabled) {
        privacyEntryEnabled = enabled;
    }

    /** Shows the default reward unit. */
    public static void setDefaultRewardUnit(TextView textView) {
        textView.setText(R.string.sceneadsdk_default_reward_unit);
    }
}
