/*
 * Requests READ_PHONE_STATE, the only entry of PERMISSIONS, through the PermissionUtils builder,
 * which reports the result to the caller's SimpleCallback.
 */
package com.quavafen.wallpaper.wxshow.vm;

import android.Manifest;
import android.app.Activity;

import com.blankj.utilcode.util.PermissionUtils;

/**
 * Asks for the permissions that the wallpaper show needs.
 */
public class PermissionsViewModel {

    public static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};

    public void requestPermissions(Activity activity, PermissionUtils.SimpleCallback callback) {
        PermissionUtils.permission(PERMISSIONS).callback(callback).request();
    }
}
