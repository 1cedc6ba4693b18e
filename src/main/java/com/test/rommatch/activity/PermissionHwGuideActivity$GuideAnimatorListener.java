package com.test.rommatch.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.obraren.step_obraren.StringCrypto;

class PermissionHwGuideActivity$GuideAnimatorListener implements Animator.AnimatorListener {
    final ObjectAnimator fingerDown;
    final ObjectAnimator step1;
    final ObjectAnimator step2;
    final ObjectAnimator step3;
    final ObjectAnimator returnBack;
    final ObjectAnimator slideX;
    final ObjectAnimator slideBack;
    final /* synthetic */ PermissionHwGuideActivity activity;

    PermissionHwGuideActivity$GuideAnimatorListener(PermissionHwGuideActivity this$0, ObjectAnimator fingerDown, ObjectAnimator step1, ObjectAnimator step2, ObjectAnimator step3, ObjectAnimator returnBack, ObjectAnimator slideX, ObjectAnimator slideBack) {
        this.activity = this$0;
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
        this.activity.startAnimatorDelayed(this.fingerDown, new PermissionHwGuideActivity$GuideAnimatorListener$FirstSwitchListener(this));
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
