package com.test.rommatch.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.test.rommatch.R;
import com.test.rommatch.util.DimenUtil;
import com.test.rommatch.util.GuideToastManager;
import com.test.rommatch.util.RomPermissionManager;
import com.test.rommatch.view.Switch;
import com.obraren.step_obraren.StringCrypto;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppInfoUtil;
import unnamed.ColorUtil;

/**
 * 权限引导页
 */
public class PermissionHwGuideActivity extends AppCompatActivity {

    AnimatorSet animatorSet;
    ImageView guideFinger;
    Switch switchBtn1;
    /*package*/ Switch switchBtn2;
    /*package*/ Switch switchBtn3;
    /*package*/ Switch switchBtn4;
    private TextView tipsTv1, tipsTv2;
    private List<ObjectAnimator> animators = new ArrayList<>(10);
    /*package*/ Handler handler = new Handler();

    public static void start(Context context) {
        Intent intent = new Intent(context, PermissionHwGuideActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    
    private void startFingerAnimation() {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        guideFinger.setTranslationX(0);
        guideFinger.setTranslationY(0);
        // 实现手指过渡动画
        if (animatorSet == null) {
            animatorSet = new AnimatorSet();
            animatorSet.setInterpolator(new LinearInterpolator());
            final ObjectAnimator animator1 = ObjectAnimator.ofFloat(guideFinger,
                StringCrypto.decrypt(""), DimenUtil.dp2px(10), 0);
            animator1.setDuration(600);
            animators.add(animator1);
            final ObjectAnimator animator2 = ObjectAnimator.ofFloat(guideFinger,
                StringCrypto.decrypt(""), -DimenUtil.dp2px(100), 0);
            animator2.setDuration(600);
            animators.add(animator2);
            final ObjectAnimator animatorPressDown = ObjectAnimator.ofFloat(guideFinger,
                StringCrypto.decrypt(""), 0, DimenUtil.dp2px(142));
            animatorPressDown.setDuration(1000);
            animators.add(animatorPressDown);
            final ObjectAnimator animatorUp1 = ObjectAnimator.ofFloat(guideFinger,
                StringCrypto.decrypt(""), DimenUtil.dp2px(138), DimenUtil.dp2px(182));
            animatorUp1.setDuration(500);
            animators.add(animatorUp1);
            final ObjectAnimator animatorUp2 = ObjectAnimator.ofFloat(guideFinger,
                StringCrypto.decrypt(""), DimenUtil.dp2px(182), DimenUtil.dp2px(227));
            animatorUp2.setDuration(500);
            animators.add(animatorUp2);
            final ObjectAnimator animatorUp3 = ObjectAnimator.ofFloat(guideFinger,
                StringCrypto.decrypt(""), DimenUtil.dp2px(227), DimenUtil.dp2px(274));
            animatorUp3.setDuration(500);
            animators.add(animatorUp3);
            final ObjectAnimator pressDownFinish = ObjectAnimator.ofFloat(guideFinger,
                StringCrypto.decrypt(""), 0, -DimenUtil.dp2px(100));
            pressDownFinish.setDuration(500);
            animators.add(pressDownFinish);
            //执行顺序
            animatorSet.play(animator1).with(animator2);
            final GuideAnimatorListener listener = new GuideAnimatorListener(this,
                    animatorPressDown, animatorUp1, animatorUp2, animatorUp3, pressDownFinish,
                    animator1, animator2);
            animatorSet.addListener(listener);
        }
        animatorSet.start();
    }

    final void startAnimatorDelayed(final ObjectAnimator animator, final Animator.AnimatorListener listener) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animator.addListener(listener);
                animator.start();
            }
        }, 200);
    }

    private void stopAnimations() {
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            StringCrypto.decrypt("");
            StringCrypto.decrypt("");
        }
        if (!animators.isEmpty()) {
            for (ObjectAnimator animator : animators) {
                animator.removeAllListeners();
                animator.cancel();
            }
            animators.clear();
            StringCrypto.decrypt("");
            StringCrypto.decrypt("");
        }
    }

    @Override
    public void finish() {
        GuideToastManager.showGuide(StringCrypto.decrypt(""));
        super.finish();
    }

    @SensorsDataInstrumented
    public void onClick(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_hw_guide);
        String appName = AppInfoUtil.getAppName(getApplicationContext(), getPackageName());
        Drawable icon = AppInfoUtil.getAppIcon(getApplicationContext(), getPackageName());
        tipsTv1 = findViewById(R.id.tips_tv1);
        String text1 = StringCrypto.decrypt("") + appName + StringCrypto.decrypt("");
        int indexStart = text1.indexOf(StringCrypto.decrypt(""));
        int indexEnd = text1.indexOf(StringCrypto.decrypt(""));
        if (indexStart >= 0 && indexEnd >= 0) {
            SpannableString spStr1 = new SpannableString(text1);
            //设置高亮字体
            spStr1.setSpan(new ForegroundColorSpan(ColorUtil.getColor(RomPermissionManager.getInstance().getPendingCode())), indexStart + 1, indexEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tipsTv1.setText(spStr1);
        } else {
            tipsTv1.setText(text1);
        }
        String text2 = StringCrypto.decrypt("");
        tipsTv2 = findViewById(R.id.tips_tv2);
        SpannableString spStr2 = new SpannableString(text2);
        spStr2.setSpan(new ForegroundColorSpan(ColorUtil.getColor(RomPermissionManager.getInstance().getPendingCode())), 8, 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tipsTv2.setText(spStr2);

        TextView appNameTv = findViewById(R.id.tv_app_name);
        ImageView iconIv = findViewById(R.id.iv_app_icon);
        appNameTv.setText(appName);
        iconIv.setImageDrawable(icon);
        guideFinger = findViewById(R.id.guide_finger);
        //开关颜色设置
        switchBtn1 = findViewById(R.id.switch_btn_1);
        switchBtn1.setChecked(true);
        switchBtn1.setColors(
                Color.parseColor(StringCrypto.decrypt("")),
                Color.parseColor(StringCrypto.decrypt("")),
                Color.parseColor(StringCrypto.decrypt("")),
                Color.parseColor(StringCrypto.decrypt("")));
        switchBtn2 = findViewById(R.id.switch_btn_2);
        switchBtn2.setChecked(false);
        switchBtn2.setColors(
                Color.parseColor(StringCrypto.decrypt("")),
                Color.parseColor(StringCrypto.decrypt("")),
                Color.parseColor(StringCrypto.decrypt("")),
                Color.parseColor(StringCrypto.decrypt("")));
        switchBtn3 = findViewById(R.id.switch_btn_3);
        switchBtn3.setChecked(false);
        switchBtn3.setColors(
                Color.parseColor(StringCrypto.decrypt("")),
                Color.parseColor(StringCrypto.decrypt("")),
                Color.parseColor(StringCrypto.decrypt("")),
                Color.parseColor(StringCrypto.decrypt("")));
        switchBtn4 = findViewById(R.id.switch_btn_4);
        switchBtn4.setChecked(false);
        switchBtn4.setColors(
                Color.parseColor(StringCrypto.decrypt("")),
                Color.parseColor(StringCrypto.decrypt("")),
                Color.parseColor(StringCrypto.decrypt("")),
                Color.parseColor(StringCrypto.decrypt("")));
        startFingerAnimation();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        stopAnimations();
        super.onDestroy();
    }

    static class GuideAnimatorListener implements Animator.AnimatorListener {
        final ObjectAnimator fingerDown;
        final ObjectAnimator step1;
        final ObjectAnimator step2;
        final ObjectAnimator step3;
        final ObjectAnimator returnBack;
        final ObjectAnimator slideX;
        final ObjectAnimator slideBack;
        final PermissionHwGuideActivity activity;

        GuideAnimatorListener(PermissionHwGuideActivity activity, ObjectAnimator fingerDown, ObjectAnimator step1, ObjectAnimator step2, ObjectAnimator step3, ObjectAnimator returnBack, ObjectAnimator slideX, ObjectAnimator slideBack) {
            this.activity = activity;
            this.fingerDown = fingerDown;
            this.step1 = step1;
            this.step2 = step2;
            this.step3 = step3;
            this.returnBack = returnBack;
            this.slideX = slideX;
            this.slideBack = slideBack;
        }

        public void onAnimationEnd(Animator animation) {
            StringCrypto.decrypt("");
            StringCrypto.decrypt("");
            this.activity.switchBtn1.setChecked(false);
            this.activity.startAnimatorDelayed(this.fingerDown, new FirstSwitchListener(this));
        }

        public void onAnimationStart(Animator animation) {
            this.activity.guideFinger.setVisibility(View.VISIBLE);
            StringCrypto.decrypt("");
            StringCrypto.decrypt("");
        }

        public void onAnimationRepeat(Animator animation) {
        }

        public void onAnimationCancel(Animator animation) {
        }
    }

    static class FirstSwitchListener extends AnimatorListenerAdapter {
        final GuideAnimatorListener outer;

        FirstSwitchListener(GuideAnimatorListener outer) {
            this.outer = outer;
        }

        public void onAnimationEnd(Animator animation) {
            this.outer.activity.switchBtn2.setChecked(true);
            this.outer.activity.startAnimatorDelayed(this.outer.step1, new SecondSwitchListener(this));
        }
    }

    static class SecondSwitchListener extends AnimatorListenerAdapter {
        final FirstSwitchListener outer;

        SecondSwitchListener(FirstSwitchListener outer) {
            this.outer = outer;
        }

        public void onAnimationEnd(Animator animation) {
            this.outer.outer.activity.switchBtn3.setChecked(true);
            this.outer.outer.activity.startAnimatorDelayed(this.outer.outer.step2, new ThirdSwitchListener(this));
        }
    }

    static class ThirdSwitchListener extends AnimatorListenerAdapter {
        final SecondSwitchListener outer;

        ThirdSwitchListener(SecondSwitchListener outer) {
            this.outer = outer;
        }

        public void onAnimationEnd(Animator animation) {
            this.outer.outer.outer.activity.switchBtn4.setChecked(true);
            this.outer.outer.outer.activity.startAnimatorDelayed(this.outer.outer.outer.step3, new FourthSwitchListener(this));
            this.outer.outer.outer.activity.startAnimatorDelayed(this.outer.outer.outer.returnBack, new ResetGuideListener(this));
        }
    }

    static class FourthSwitchListener extends AnimatorListenerAdapter {
        final ThirdSwitchListener outer;

        FourthSwitchListener(ThirdSwitchListener outer) {
            this.outer = outer;
        }
    }

    static class ResetGuideListener extends AnimatorListenerAdapter {
        final ThirdSwitchListener outer;

        ResetGuideListener(ThirdSwitchListener outer) {
            this.outer = outer;
        }

        private void resetSwitches() {
            this.outer.outer.outer.outer.activity.switchBtn1.setChecked(true);
            this.outer.outer.outer.outer.activity.switchBtn2.setChecked(false);
            this.outer.outer.outer.outer.activity.switchBtn3.setChecked(false);
            this.outer.outer.outer.outer.activity.switchBtn4.setChecked(false);
            this.outer.outer.outer.outer.activity.guideFinger.setVisibility(View.GONE);
        }

        private void playTogether(ObjectAnimator start, ObjectAnimator end) {
            this.outer.outer.outer.outer.activity.animatorSet.play(start).with(end);
            this.outer.outer.outer.outer.activity.animatorSet.start();
        }

        public void onAnimationEnd(Animator animation) {
            this.outer.outer.outer.outer.activity.handler.postDelayed(new Runnable() {
                public void run() {
                    ResetGuideListener.this.resetSwitches();
                }
            }, 1000);
            this.outer.outer.outer.outer.activity.handler.postDelayed(new Runnable() {
                public void run() {
                    ResetGuideListener.this.playTogether(
                            ResetGuideListener.this.outer.outer.outer.outer.slideX,
                            ResetGuideListener.this.outer.outer.outer.outer.slideBack);
                }
            }, 3000);
        }
    }
}
