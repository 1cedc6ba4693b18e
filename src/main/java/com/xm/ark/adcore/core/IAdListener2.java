/*
 * Callback set for an ad worker's life; onAdShowFailed comes in two overloads, so an implementer
 * must handle both the bare form and the ErrorInfo form.
 */
package com.xm.ark.adcore.core;

import com.xm.ark.adcore.core.bean.ErrorInfo;

/**
 * An ad worker's events, from load to close.
 */
public interface IAdListener2 {
    void onAdLoaded();

    void onAdFailed(String message);

    void onAdShowed();

    void onAdClicked();

    void onAdShowFailed();

    void onAdShowFailed(ErrorInfo errorInfo);

    void onAdClosed();

    void onVideoFinish();

    void onRewardFinish();

    void onStimulateSuccess();
}
