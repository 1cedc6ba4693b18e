/*
 * Inflates its layout into itself and keeps the back and right image views found in it, so callers
 * can set their listeners. setBarRightView sets the right view's drawable and makes it visible.
 */
package com.quavafen.wallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quavafen.wallpaper.R;

/**
 * A title bar with a back button and an optional right button.
 */
public class TitleBarView extends RelativeLayout {

    private final ImageView backView;
    private final ImageView rightView;

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true puts the layout's views under this RelativeLayout, which is why the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this, true);
        backView = findViewById(R.id.iv_title_back);
        rightView = findViewById(R.id.iv_title_right);
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    /** Shows the right button with the given drawable. */
    public void setBarRightView(int drawableRes) {
        rightView.setImageResource(drawableRes);
        rightView.setVisibility(VISIBLE);
    }

    public void setOnRightClickListener(View.OnClickListener listener) {
        rightView.setOnClickListener(listener);
    }
}
