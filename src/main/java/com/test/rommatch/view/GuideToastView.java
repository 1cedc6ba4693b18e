/*
 * Inflates the guide toast layout into this LinearLayout and keeps its icon, message and "more"
 * views so that callers can fill them. setAppIcon returns the view so calls can be chained, and
 * showDefaultMessage puts back the default text and hides the hint.
 */
package com.test.rommatch.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.test.rommatch.R;

/**
 * The guide toast: the app icon, the message and a "more" hint.
 */
public class GuideToastView extends LinearLayout {

    private final ImageView iconView;
    private final TextView messageView;
    private final TextView moreView;

    public GuideToastView(Context context) {
        super(context);
        // Passing true attaches the inflated views to this view, so the findViewById lookups below
        // only find them if they run after this line.
        LayoutInflater.from(context).inflate(R.layout.view_guide_toast, this, true);
        iconView = findViewById(R.id.iv_guide_icon);
        messageView = findViewById(R.id.tv_guide_message);
        moreView = findViewById(R.id.tv_guide_more);
    }

    public GuideToastView setAppIcon(Drawable icon) {
        iconView.setImageDrawable(icon);
        return this;
    }

    public void showDefaultMessage() {
        messageView.setText(R.string.guide_default_message);
        moreView.setVisibility(View.GONE);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public CharSequence getMessage() {
        return messageView.getText();
    }

    /**
     * GONE rather than INVISIBLE, so a hidden hint takes no room in the row.
     */
    public void setMoreActionVisible(boolean visible) {
        moreView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
