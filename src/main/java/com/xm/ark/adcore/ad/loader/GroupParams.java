/*
 * Bundles what a loader group is built with. Every field is final and set once by the constructor,
 * and the getters return each value as given. No argument is checked, so any object field may be
 * null.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;

import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener2;

/**
 * What a loader group is made for: its worker, position and listener.
 */
public class GroupParams {
    private final AdWorker adWorker;
    private final String positionId;
    private final int positionType;
    /**
     * adType is text, while positionType is an int; both are kept as passed.
     */
    private final String adType;
    private final IAdListener2 adListener;
    /**
     * Handed on unchanged to the group, which passes it to AdLoader.show, where null means no
     * banner container.
     */
    private final AdWorkerParams workerParams;
    private final Context context;
    /**
     * Stored only; the group reads it through getConfigType.
     */
    private final int configType;

    public GroupParams(AdWorker adWorker, String positionId, int positionType, String adType, IAdListener2 adListener,
                       AdWorkerParams workerParams, Context context, int configType) {
        this.adWorker = adWorker;
        this.positionId = positionId;
        this.positionType = positionType;
        this.adType = adType;
        this.adListener = adListener;
        this.workerParams = workerParams;
        this.context = context;
        this.configType = configType;
    }

    public AdWorker getAdWorker() {
        return adWorker;
    }

    public String getPositionId() {
        return positionId;
    }

    public int getPositionType() {
        return positionType;
    }

    public String getAdType() {
        return adType;
    }

    public IAdListener2 getAdListener() {
        return adListener;
    }

    public AdWorkerParams getWorkerParams() {
        return workerParams;
    }

    public Context getContext() {
        return context;
    }

    public int getConfigType() {
        return configType;
    }
}
