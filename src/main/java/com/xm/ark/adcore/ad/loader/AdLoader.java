/*
 * Wraps one PositionConfigItem. The constructor copies its id, ecpm, priority, weight and
 * share-pool flag and seeds a StatisticsAdBean; load then asks AdNetwork for a fill, and show
 * displays it and forwards the network's callbacks. The public flags mHasLoadResult and
 * loadSucceed record the last load outcome, and a group's refill resets them. Loaders are linked
 * into a two-way chain under a parent group. destroy sets a flag that makes later load callbacks
 * return without effect, and it unlinks the loader.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.base.utils.SceneUtil;

import adnetwork.AdNetwork;

/**
 * Loads and shows one ad of a strategy group through its ad network; a link of the group's chain.
 */
public class AdLoader {

    /** Position type of a reward video. */
    public static final int TYPE_REWARD = 3;

    /**
     * Each load ends in exactly one of these two calls, unless the loader is destroyed before the
     * network answers.
     */
    public interface LoadListener {
        void onLoaded(AdLoader loader);

        void onFailed(AdLoader loader, ErrorInfo error);
    }

    /**
     * Not final: setTargetWorker can move the loader to another worker, while sceneAdId keeps the
     * first worker's position id.
     */
    private AdWorker targetWorker;
    private final String positionId;
    private final int positionType;
    private final String sceneAdId;
    /**
     * Starts as the configured ecpm and is replaced by the filled ecpm through updateEcpm.
     */
    private double ecpm;
    private final int priorityS;
    private final int weightL;
    private final boolean enablePutSharePool;
    private final StatisticsAdBean statisticsAdBean = new StatisticsAdBean();
    /**
     * A new session id for each loader. sourceSessionId starts equal to it and has no setter here.
     */
    private final String sessionId = SceneUtil.newSessionId();
    private String sourceSessionId;

    /**
     * Public and written directly, both by the load callbacks and by FallbackLoader.refill.
     */
    public boolean mHasLoadResult;
    public boolean loadSucceed;
    /**
     * Nothing in this class sets it; refill only clears it.
     */
    public boolean hasCallBackADLoadORADFailed;

    private AdLoaderStratifyGroup parentGroup;
    private AdLoader nextLoader;
    private AdLoader preLoader;
    /**
     * Stored only; this class never reads it.
     */
    private int currentIndex;
    private boolean parentHasProcess;
    private boolean hasTransferShow;
    private boolean bottomAdPoolCache;
    private boolean destroyed;

    public AdLoader(AdWorker worker, int positionType, PositionConfigBean.PositionConfigItem item) {
        this.targetWorker = worker;
        this.positionType = positionType;
        // A null worker leaves sceneAdId null, but targetWorker can still be set later.
        this.sceneAdId = worker == null ? null : worker.getPositionId();
        this.positionId = item.getAdId();
        this.ecpm = item.getEcpm();
        this.priorityS = item.getPriorityS();
        this.weightL = item.getWeightL();
        this.enablePutSharePool = item.isEnablePutSharePool();
        this.sourceSessionId = sessionId;
        statisticsAdBean.setSessionId(sessionId);
        statisticsAdBean.setAdPosId(item.getAdPositionID());
        statisticsAdBean.setSourceId(item.getAdPlatform());
        // Writes the configured ecpm into all three statistics fields, so they hold a value before
        // any fill.
        updateEcpm(ecpm);
    }

    /** Asks the ad network for the ad; the listener hears the result on the main thread. */
    public void load(LoadListener listener) {
        AdNetwork.request(positionId, new AdNetwork.LoadCallback() {
            @Override
            public void onFill(double filledEcpm) {
                // A destroyed loader drops late network results, so its group never hears from it
                // again.
                if (destroyed) {
                    return;
                }
                mHasLoadResult = true;
                loadSucceed = true;
                // The fill replaces the configured value: config 12.0 filled at 15.5 makes getEcpm
                // and all three statistics fields 15.5.
                updateEcpm(filledEcpm);
                listener.onLoaded(AdLoader.this);
            }

            @Override
            public void onNoFill(int code, String message) {
                if (destroyed) {
                    return;
                }
                mHasLoadResult = true;
                loadSucceed = false;
                listener.onFailed(AdLoader.this, new ErrorInfo(code, message));
            }
        });
    }

    /** Shows the loaded ad and reports its events to the listener. */
    public void show(Activity activity, IAdListener2 listener, AdWorkerParams params) {
        // Set before showing, so FallbackLoader.takeLoader skips this loader from now on, whether
        // or not a show callback ever arrives.
        hasTransferShow = true;
        // Reward mode only when positionType is 3. The banner container is null when no params are
        // given.
        AdNetwork.show(activity, positionId, params == null ? null : params.getBannerContainer(), positionType == TYPE_REWARD,
                new AdNetwork.ShowCallback() {
                    @Override
                    public void onShow() {
                        if (listener != null) {
                            listener.onAdShowed();
                        }
                    }

                    @Override
                    public void onReward() {
                        // A reward fires onVideoFinish and then onRewardFinish, in that order.
                        if (listener != null) {
                            listener.onVideoFinish();
                            listener.onRewardFinish();
                        }
                    }

                    @Override
                    public void onClose() {
                        if (listener != null) {
                            listener.onAdClosed();
                        }
                    }
                });
    }

    private void updateEcpm(double value) {
        ecpm = value;
        statisticsAdBean.setAdEcpm(value);
        statisticsAdBean.setAdEcpmReveal(value);
        statisticsAdBean.setTrueEcpm(value);
    }

    public AdWorker getTargetWorker() {
        return targetWorker;
    }

    public void setTargetWorker(AdWorker targetWorker) {
        this.targetWorker = targetWorker;
    }

    public double getEcpm() {
        return ecpm;
    }

    /**
     * String.valueOf of the double: 15.5 gives "15.5" and 10 gives "10.0".
     */
    public String getEcpmByProperty() {
        return String.valueOf(ecpm);
    }

    public int getPriorityS() {
        return priorityS;
    }

    public int getWeightL() {
        return weightL;
    }

    public String getPositionId() {
        return positionId;
    }

    public int getPositionType() {
        return positionType;
    }

    public String getSceneAdId() {
        return sceneAdId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSourceSessionId() {
        return sourceSessionId;
    }

    public StatisticsAdBean getStatisticsAdBean() {
        return statisticsAdBean;
    }

    public boolean isEnablePutSharePool() {
        return enablePutSharePool;
    }

    public AdLoaderStratifyGroup getParentAdLoaderStratifyGroup() {
        return parentGroup;
    }

    public void setParentAdLoaderStratifyGroup(AdLoaderStratifyGroup parentGroup) {
        this.parentGroup = parentGroup;
    }

    public AdLoader getNextLoader() {
        return nextLoader;
    }

    public void setNextLoader(AdLoader nextLoader) {
        this.nextLoader = nextLoader;
    }

    public AdLoader getPreLoader() {
        return preLoader;
    }

    public void setPreLoader(AdLoader preLoader) {
        this.preLoader = preLoader;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public boolean isParentHasProcess() {
        return parentHasProcess;
    }

    public void markParentHasProcess() {
        parentHasProcess = true;
    }

    public boolean isHasTransferShow() {
        return hasTransferShow;
    }

    public boolean isBottomAdPoolCache() {
        return bottomAdPoolCache;
    }

    /**
     * A one-way flag; nothing here clears it.
     */
    public void setBottomAdPoolCache() {
        bottomAdPoolCache = true;
    }

    /** Leaves the chain: no parent and no links. */
    public void disconnect() {
        // Clears only this loader's own links, so neighbours that point to it keep doing so.
        parentGroup = null;
        nextLoader = null;
        preLoader = null;
    }

    public void destroy() {
        // The flag comes first, so load callbacks that arrive afterwards return early.
        destroyed = true;
        disconnect();
    }
}
