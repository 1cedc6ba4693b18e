package com.quavafen.stepaward.base.utils;

import com.blankj.utilcode.util.PermissionUtils;
import com.quavafen.wallpaper.wxshow.vm.PermissionsViewModel;

/**
 * Whether the app holds every permission that the wallpaper show needs.
 */
public final class PermissionUtils2 {

    private PermissionUtils2() {
    }

    public static boolean isPermissionGranted() {
        // Checks the whole list at once: one missing permission gives false.
        return PermissionUtils.isGranted(PermissionsViewModel.PERMISSIONS);
    }
}
