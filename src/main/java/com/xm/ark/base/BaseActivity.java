/*
 * Base screen with one lazily built, non-cancelable progress dialog reused across calls, and a
 * destroyed flag set in onDestroy.
 */
package com.xm.ark.base;

import android.app.ProgressDialog;

import androidx.appcompat.app.AppCompatActivity;

/**
 * An SDK screen that can show a waiting dialog and tells whether it is destroyed.
 */
public class BaseActivity extends AppCompatActivity {

    private ProgressDialog waitingDialog;
    private boolean destroyed;

    public void showDialog() {
        // A finishing or destroyed activity has no usable window for the dialog, so the call is
        // ignored then.
        if (isFinishing() || destroyed) {
            return;
        }
        if (waitingDialog == null) {
            waitingDialog = new ProgressDialog(this);
            waitingDialog.setCancelable(false);
        }
        waitingDialog.show();
    }

    public void hideDialog() {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }

    public boolean isDialogShowing() {
        return waitingDialog != null && waitingDialog.isShowing();
    }

    public boolean isDestory() {
        return destroyed;
    }

    @Override
    protected void onDestroy() {
        // Set before the dismiss and the super call so later showDialog calls are ignored and the
        // dialog does not outlive its window.
        destroyed = true;
        hideDialog();
        super.onDestroy();
    }
}
