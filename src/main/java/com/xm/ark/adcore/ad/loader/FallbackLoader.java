/*
 * Runs the waterfall on top of AdLoaderStratifyGroup. load either reports a cached loader at once
 * or starts the head loader. A failure passes through postLoadFailed into onLoadFailed, which
 * starts the next loader, and a null next ends the run with the last error. Progress goes to
 * adWorker through onLoaderRequest, onGroupLoaded and onGroupFailed. The loading, loaded and
 * destroyed flags gate the callbacks and isFinished, and release destroys the whole chain.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;

import com.xm.ark.adcore.core.bean.ErrorInfo;

/**
 * The waterfall: loads its chain one loader after another, falling back to the next on a failure,
 * until one fills or all have failed.
 */
public class FallbackLoader extends AdLoaderStratifyGroup {

    /**
     * Used when the chain is empty: a null head makes startLoader report failure at once, with
     * this error and a null loader.
     */
    private ErrorInfo lastError = new ErrorInfo(-1, "no ad configured");
    private AdLoader lastLoader;

    public FallbackLoader(GroupParams groupParams) {
        super(groupParams);
        logTag = "FallbackLoader";
    }

    /** Starts with a cached loader when there is one, else with the head of the chain. */
    public void load() {
        loading = true;
        if (tryUseCachedLoader(null)) {
            loading = false;
            adWorker.onGroupLoaded(headLoader);
            return;
        }
        startLoader(headLoader);
    }

    private void startLoader(AdLoader loader) {
        if (destroyed) {
            return;
        }
        if (loader == null) {
            loading = false;
            adWorker.onGroupFailed(lastLoader, lastError);
            return;
        }
        // Remembered so that a run ending in failure can report the last loader it tried.
        lastLoader = loader;
        adWorker.onLoaderRequest(loader);
        loader.load(new AdLoader.LoadListener() {
            @Override
            public void onLoaded(AdLoader adLoader) {
                if (destroyed) {
                    return;
                }
                // Marked before the worker hears of it, so the worker sees the loader already
                // handled by its group.
                adLoader.markParentHasProcess();
                loading = false;
                loaded = true;
                adWorker.onGroupLoaded(adLoader);
            }

            @Override
            public void onFailed(AdLoader adLoader, ErrorInfo error) {
                // No destroyed check here; the next startLoader returns early once the group is
                // destroyed.
                lastError = error;
                postLoadFailed(adLoader);
            }
        });
    }

    @Override
    protected void onLoadFailed(AdLoader adLoader) {
        // At the tail the next loader is null, so startLoader reports the whole group as failed.
        startLoader(adLoader.getNextLoader());
    }

    @Override
    protected void onBidFailed(AdLoader adLoader) {
        // A bid failure falls back to the next loader, the same way a load failure does.
        onLoadFailed(adLoader);
    }

    @Override
    public AdLoader takeLoader(boolean isShow) {
        for (AdLoader loader = headLoader; loader != null; loader = loader.getNextLoader()) {
            // The first loaded loader not yet shown, in chain order: with the head shown and the
            // second loaded, the second is returned.
            if (loader.loadSucceed && !loader.isHasTransferShow()) {
                return loader;
            }
        }
        return null;
    }

    @Override
    protected void refill() {
        for (AdLoader loader = headLoader; loader != null; loader = loader.getNextLoader()) {
            // Clears the load flags but not hasTransferShow, so loaders already shown stay skipped
            // by takeLoader.
            loader.mHasLoadResult = false;
            loader.loadSucceed = false;
            loader.hasCallBackADLoadORADFailed = false;
        }
        loaded = false;
    }

    @Override
    public void release() {
        // Set first so that callbacks still in flight return early.
        destroyed = true;
        AdLoader loader = headLoader;
        while (loader != null) {
            // The next link is read before destroy, because destroy clears it.
            AdLoader next = loader.getNextLoader();
            loader.destroy();
            loader = next;
        }
        headLoader = null;
        tailLoader = null;
    }

    @Override
    public boolean isFinished() {
        // Finished only when no load is running and either one loader filled or all have failed.
        // For example, loading false and loaded true gives true.
        return !loading && (loaded || allLoadFailed());
    }

    @Override
    public void showAd(Activity activity, int type) {
        AdLoader loader = takeLoader(true);
        if (loader == null) {
            notifyShowFailed(new ErrorInfo(-1, "no loaded ad"));
            return;
        }
        loader.show(activity, adListener, workerParams);
    }
}
