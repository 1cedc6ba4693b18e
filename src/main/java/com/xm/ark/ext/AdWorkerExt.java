/*
 * Pairs an ad worker with its params, forwarding load, readiness, show and destroy to the worker
 * unchanged; the params are only handed back by getParams.
 */
package com.xm.ark.ext;

import android.app.Activity;

import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;

/**
 * An ad worker together with the params it shows with.
 */
public class AdWorkerExt {

    private final AdWorker adWorker;
    private final AdWorkerParams params;

    public AdWorkerExt(AdWorker adWorker, AdWorkerParams params) {
        this.adWorker = adWorker;
        this.params = params;
    }

    public void load() {
        adWorker.load();
    }

    public boolean isReady() {
        return adWorker.isReady();
    }

    public void show(Activity activity) {
        adWorker.show(activity);
    }

    public void destroy() {
        adWorker.destroy();
    }

    public AdWorkerParams getParams() {
        return params;
    }
}
