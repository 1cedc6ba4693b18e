package com.test.rommatch.util;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.blankj.utilcode.util.RomUtils;

/**
 * How the permission guide differs by ROM.
 */
public final class RomUtil {

    private RomUtil() {
    }

    /** Honor devices go by their own ROM name. */
    public static boolean useAlternateRomName() {
        // Compares the brand alone, case ignored, so "HONOR" and "Honor" match too.
        return "honor".equalsIgnoreCase(Build.BRAND);
    }

    /** ROMs without a known permission page use the app's settings page. */
    public static boolean needsCompatPermissionPage() {
        // True for every ROM outside these four checks, including ones RomUtils does not
        // recognise.
        return !(RomUtils.isXiaomi() || RomUtils.isHuawei() || RomUtils.isOppo() || RomUtils.isVivo());
    }

    /** MIUI lists the permission under the app's name. */
    public static boolean useAppNameGuide() {
        return RomUtils.isXiaomi();
    }

    /** EMUI grants it through the accessibility settings. */
    public static boolean useAccessibilityGuide() {
        return RomUtils.isHuawei();
    }

    /**
     * False while the permission manager has no context yet, or when no activity on the device
     * answers the accessibility settings action.
     */
    public static boolean hasAccessibilitySettings() {
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        return RomPermissionManager.getInstance().getContext() != null
                && intent.resolveActivity(RomPermissionManager.getInstance().getContext().getPackageManager()) != null;
    }
}
