package com.xm.ark.adcore.ad.controller;

import android.view.View;
import android.view.ViewGroup;

import com.xm.ark.adcore.ad.view.ObservableRemoveView;

public class RemoveViewHelper {

    public static void watchChildRemoval(ViewGroup adContainer, final View removedView, ObservableRemoveView.OnRemoveListener onRemoveListener) {
        if (adContainer == null) {
            return;
        }

        if (removedView != null) {
            // 监听容器中指定子View被移除
            adContainer.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {

                @Override
                public void onChildViewAdded(View parent, View child) {

                }

                @Override
                public void onChildViewRemoved(View parent, View child) {
                    if (onRemoveListener != null && removedView == child) {
                        try {
                            onRemoveListener.onRemove();
                        } catch (Exception e) {

                        }
                    }
                }
            });
        } else {
            // 未指定子View时，向容器插入一个占位View，由它回调移除事件
            ObservableRemoveView observableRemoveView = new ObservableRemoveView(adContainer.getContext());
            adContainer.addView(observableRemoveView, 0, 0);
            observableRemoveView.setRemoveListener(() -> {
                if (onRemoveListener != null) {
                    try {
                        onRemoveListener.onRemove();
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

}
