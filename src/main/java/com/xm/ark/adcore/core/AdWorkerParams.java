package com.xm.ark.adcore.core;

import android.view.ViewGroup;

/**
 * Where and for which scene an ad worker shows its ad.
 */
public class AdWorkerParams {
    /**
     * Both fields start null and the setters check nothing, so null is stored as given.
     */
    private ViewGroup bannerContainer;
    private String adScene;

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    public String getAdScene() {
        return adScene;
    }

    public void setAdScene(String adScene) {
        this.adScene = adScene;
    }
}
