package com.test.rommatch.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

class PermissionHwGuideActivity$GuideAnimatorListener$FirstSwitchListener$SecondSwitchListener$ThirdSwitchListener$ResetGuideListener extends AnimatorListenerAdapter {
    final /* synthetic */ PermissionHwGuideActivity$GuideAnimatorListener$FirstSwitchListener$SecondSwitchListener$ThirdSwitchListener outer;

    PermissionHwGuideActivity$GuideAnimatorListener$FirstSwitchListener$SecondSwitchListener$ThirdSwitchListener$ResetGuideListener(PermissionHwGuideActivity$GuideAnimatorListener$FirstSwitchListener$SecondSwitchListener$ThirdSwitchListener this$4) {
        this.outer = this$4;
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
                PermissionHwGuideActivity$GuideAnimatorListener$FirstSwitchListener$SecondSwitchListener$ThirdSwitchListener$ResetGuideListener.this.resetSwitches();
            }
        }, 1000);
        this.outer.outer.outer.outer.activity.handler.postDelayed(new Runnable() {
            public void run() {
                PermissionHwGuideActivity$GuideAnimatorListener$FirstSwitchListener$SecondSwitchListener$ThirdSwitchListener$ResetGuideListener.this.playTogether(
                        PermissionHwGuideActivity$GuideAnimatorListener$FirstSwitchListener$SecondSwitchListener$ThirdSwitchListener$ResetGuideListener.this.outer.outer.outer.outer.slideX,
                        PermissionHwGuideActivity$GuideAnimatorListener$FirstSwitchListener$SecondSwitchListener$ThirdSwitchListener$ResetGuideListener.this.outer.outer.outer.outer.slideBack);
            }
        }, 3000);
    }
}
