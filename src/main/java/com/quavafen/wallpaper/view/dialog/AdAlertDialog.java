/*
 * Holds a title, content, optional ad container and button action, and applies them to the views
 * in onCreate. Since onCreate runs when the dialog is first shown, the setters must be called
 * before show; later calls only change the fields. The ad container is moved into the dialog's ad
 * frame, and the button runs the action and then dismisses.
 */
package com.quavafen.wallpaper.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quavafen.wallpaper.R;

/**
 * A message with one button, and the ad's banner under it when one is given.
 */
public class AdAlertDialog extends Dialog {

    private ViewGroup adContainer;
    private String title;
    private String content;
    private Runnable onButtonClickListener;

    public AdAlertDialog(Activity activity) {
        super(activity);
    }

    public void setAdContainer(ViewGroup adContainer) {
        this.adContainer = adContainer;
    }

    public void setContent(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public void setOnButtonClickListener(Runnable listener) {
        this.onButtonClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ad_alert);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(title);
        ((TextView) findViewById(R.id.tv_dialog_content)).setText(content);
        if (adContainer != null) {
            // A view can have only one parent and addView throws for a view that still has one, so
            // the container is taken off its old parent first.
            ViewParent parent = adContainer.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(adContainer);
            }
            ((FrameLayout) findViewById(R.id.fl_dialog_ad)).addView(adContainer);
        }
        findViewById(R.id.btn_dialog_ok).setOnClickListener(v -> {
            // The action runs before dismiss; with no action the button still dismisses.
            if (onButtonClickListener != null) {
                onButtonClickListener.run();
            }
            dismiss();
        });
    }
}
