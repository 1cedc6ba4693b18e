package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.xm.ark.R;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.utils.PxUtils;
import com.obraren.step_obraren.StringCrypto;

/**
 * 摇一摇view。
 */

public class ShakeView extends LinearLayout {

    private LottieAnimationView lottieView;
    private TextView titleView;

    public ShakeView(Context context) {
        this(context, null);
    }

    public ShakeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShakeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        StringCrypto.decrypt("");
        StringCrypto.decrypt("");
        lottieView = findViewById(R.id.lottie_anim_view);
        titleView = findViewById(R.id.tv_title);
        lottieView.setAnimation(StringCrypto.decrypt(""));

    }

    private void applyScale(int width, int height) {
        int recommendWidth = PxUtils.dip2px(270);
        int recommendHeight = PxUtils.dip2px(130);

        if (width >= recommendWidth && height >= recommendHeight) {
            return;
        }

        float scaleX = (float) width / recommendWidth;
        float scaleY = (float) height / recommendHeight;

        // 取较小的缩放比例（保证完整显示）
        float scale = Math.min(scaleX, scaleY);

        StringCrypto.decrypt("");
        String scaleLog = StringCrypto.decrypt("") + scaleX +
                StringCrypto.decrypt("") + scaleY + StringCrypto.decrypt("") + scale;
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        StringCrypto.decrypt("");
        StringCrypto.decrypt("");
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override

            public void onGlobalLayout() {

                // 布局采用后一定要removeGlobalOnLayoutListener，避免重复回调

                ShakeView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);


                StringCrypto.decrypt("");
                String sizeLog = StringCrypto.decrypt("") + ShakeView.this.getMeasuredWidth() + StringCrypto.decrypt("") + ShakeView.this.getMeasuredHeight();
                applyScale(ShakeView.this.getMeasuredWidth(), ShakeView.this.getMeasuredHeight());
            }

        });
        lottieView.playAnimation();
        ThreadUtils.runInUIThreadDelayed(hideRunnable, 5000);
    }

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            lottieView.cancelAnimation();
            setVisibility(GONE);
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        StringCrypto.decrypt("");
        StringCrypto.decrypt("");
        lottieView.cancelAnimation();
        ThreadUtils.removeFromUiThread(hideRunnable);
    }
}
