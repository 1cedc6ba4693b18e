package com.test.rommatch.activity;

import android.animation.AnimatorListenerAdapter;

class PermissionHwGuideActivity$GuideAnimatorListener$FirstSwitchListener$SecondSwitchListener$ThirdSwitchListener$FourthSwitchListener extends AnimatorListenerAdapter {
    final /* synthetic */ PermissionHwGuideActivity$GuideAnimatorListener$FirstSwitchListener$SecondSwitchListener$ThirdSwitchListener outer;

    PermissionHwGuideActivity$GuideAnimatorListener$FirstSwitchListener$SecondSwitchListener$ThirdSwitchListener$FourthSwitchListener(PermissionHwGuideActivity$GuideAnimatorListener$FirstSwitchListener$SecondSwitchListener$ThirdSwitchListener this$4) {
        this.outer = this$4;
    }
}
