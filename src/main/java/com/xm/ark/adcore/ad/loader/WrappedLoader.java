/*
 * Wraps a FallbackLoader so that an AdWorker can hold it as its group. Every method here (load,
 * the state queries, takeLoader, refill, release, showAd and both failure callbacks) passes
 * straight to the inner group. So what the worker sees is the waterfall's state, not anything the
 * base group keeps for this wrapper.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;

/**
 * The group an ad worker holds: it wraps the waterfall that does the loading.
 */
public class WrappedLoader extends AdLoaderStratifyGroup {

    private final FallbackLoader innerGroup;

    /**
     * A null innerGroup is stored as is and only fails at the first delegated call.
     */
    public WrappedLoader(GroupParams groupParams, FallbackLoader innerGroup) {
        super(groupParams);
        this.innerGroup = innerGroup;
        // logTag is a field of the base group, set here after its constructor has run.
        logTag = "WrappedLoader";
    }

    /**
     * Returned as the base group type, so callers only see the FallbackLoader as an
     * AdLoaderStratifyGroup.
     */
    public AdLoaderStratifyGroup getInnerGroup() {
        return innerGroup;
    }

    public void load() {
        innerGroup.load();
    }

    @Override
    public boolean isLoaded() {
        return innerGroup.isLoaded();
    }

    @Override
    public boolean isLoading() {
        return innerGroup.isLoading();
    }

    @Override
    public AdLoader takeLoader(boolean isShow) {
        return innerGroup.takeLoader(isShow);
    }

    @Override
    protected void refill() {
        innerGroup.refill();
    }

    @Override
    public void release() {
        innerGroup.release();
    }

    @Override
    public boolean isFinished() {
        return innerGroup.isFinished();
    }

    @Override
    public void showAd(Activity activity, int type) {
        innerGroup.showAd(activity, type);
    }

    @Override
    protected void onLoadFailed(AdLoader adLoader) {
        innerGroup.onLoadFailed(adLoader);
    }

    @Override
    protected void onBidFailed(AdLoader adLoader) {
        innerGroup.onBidFailed(adLoader);
    }
}
