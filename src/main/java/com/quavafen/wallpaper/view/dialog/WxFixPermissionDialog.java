/*
 * Shows the fix-permission layout and forwards each of its three buttons to the matching callback
 * method. No button dismisses the dialog here, so closing it is left to the callback; with no
 * callback set, clicks do nothing.
 */
package com.quavafen.wallpaper.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.quavafen.wallpaper.R;

import unnamed.WxFixPermissionCallback;

/**
 * Tells that the show lacks a permission: confirm, open the settings, or cancel.
 */
public class WxFixPermissionDialog extends Dialog {

    private WxFixPermissionCallback callback;

    public WxFixPermissionDialog(Activity activity) {
        super(activity);
    }

    /**
     * Can be set before or after show, because each listener reads the field when clicked.
     */
    public void setCallback(WxFixPermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wx_fix_permission);
        findViewById(R.id.btn_fix_confirm).setOnClickListener(v -> {
            if (callback != null) {
                callback.onConfirm();
            }
        });
        findViewById(R.id.btn_fix_settings).setOnClickListener(v -> {
            if (callback != null) {
                callback.onOpenSettings();
            }
        });
        findViewById(R.id.btn_fix_cancel).setOnClickListener(v -> {
            if (callback != null) {
                callback.onCancel();
            }
        });
    }
}
