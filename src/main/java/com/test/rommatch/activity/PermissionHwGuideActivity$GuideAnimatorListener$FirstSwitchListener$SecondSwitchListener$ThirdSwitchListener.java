package com.test.rommatch.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class PermissionHwGuideActivity$GuideAnimatorListener$FirstSwitchListener$SecondSwitchListener$ThirdSwitchListener extends AnimatorListenerAdapter {
    final /* synthetic */ PermissionHwGuideActivity$GuideAnimatorListener$FirstSwitchListener$SecondSwitchListener outer;

    PermissionHwGuideActivity$GuideAnimatorListener$FirstSwitchListener$SecondSwitchListener$ThirdSwitchListener(PermissionHwGuideActivity$GuideAnimatorListener$FirstSwitchListener$SecondSwitchListener this$3) {
        this.outer = this$3;
    }

    public void onAnimationEnd(Animator animation) {
        this.outer.outer.outer.activity.switchBtn4.setChecked(true);
        this.outer.outer.outer.activity.startAnimatorDelayed(this.outer.outer.outer.step3, new PermissionHwGuideActivity$GuideAnimatorListener$FirstSwitchListener$SecondSwitchListener$ThirdSwitchListener$FourthSwitchListener(this));
        this.outer.outer.outer.activity.startAnimatorDelayed(this.outer.outer.outer.returnBack, new PermissionHwGuideActivity$GuideAnimatorListener$FirstSwitchListener$SecondSwitchListener$ThirdSwitchListener$ResetGuideListener(this));
    }
}
