package com.test.rommatch.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class PermissionHwGuideActivity$GuideAnimatorListener$FirstSwitchListener extends AnimatorListenerAdapter {
    final /* synthetic */ PermissionHwGuideActivity$GuideAnimatorListener outer;

    PermissionHwGuideActivity$GuideAnimatorListener$FirstSwitchListener(PermissionHwGuideActivity$GuideAnimatorListener this$1) {
        this.outer = this$1;
    }

    public void onAnimationEnd(Animator animation) {
        this.outer.activity.switchBtn2.setChecked(true);
        this.outer.activity.startAnimatorDelayed(this.outer.step1, new PermissionHwGuideActivity$GuideAnimatorListener$FirstSwitchListener$SecondSwitchListener(this));
    }
}
