/*
 * Shows a centred gift image that, when opened, grows from a fifth of its size to full size over
 * 600 ms. It then hides the whole view and runs the caller's end action, skipping a null action.
 */
package com.xm.ark.support.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.xm.ark.support.R;

/**
 * The gift box that opens before the surprise ad.
 */
public class CommonRewardGiftView extends FrameLayout {

    private final ImageView giftView;

    public CommonRewardGiftView(Context context) {
        super(context);
        giftView = new ImageView(context);
        giftView.setImageResource(R.mipmap.scene_ad_sdk__general_winning_new_tag);
        addView(giftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Grows the gift, then hides it and runs the end. */
    public void openGiftAnimation(Runnable onEnd) {
        // The end of each run sets the view GONE, so it must be made visible again before a second
        // opening can be seen.
        setVisibility(VISIBLE);
        giftView.setScaleX(0.2f);
        giftView.setScaleY(0.2f);
        giftView.animate().scaleX(1f).scaleY(1f).setDuration(600).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(GONE);
                if (onEnd != null) {
                    onEnd.run();
                }
            }
        }).start();
    }
}
