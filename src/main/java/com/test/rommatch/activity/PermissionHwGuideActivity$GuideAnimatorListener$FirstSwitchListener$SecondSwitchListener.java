package com.test.rommatch.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class PermissionHwGuideActivity$GuideAnimatorListener$FirstSwitchListener$SecondSwitchListener extends AnimatorListenerAdapter {
    final /* synthetic */ PermissionHwGuideActivity$GuideAnimatorListener$FirstSwitchListener outer;

    PermissionHwGuideActivity$GuideAnimatorListener$FirstSwitchListener$SecondSwitchListener(PermissionHwGuideActivity$GuideAnimatorListener$FirstSwitchListener this$2) {
        this.outer = this$2;
    }

    public void onAnimationEnd(Animator animation) {
        this.outer.outer.activity.switchBtn3.setChecked(true);
        this.outer.outer.activity.startAnimatorDelayed(this.outer.outer.step2, new PermissionHwGuideActivity$GuideAnimatorListener$FirstSwitchListener$SecondSwitchListener$ThirdSwitchListener(this));
    }
}
