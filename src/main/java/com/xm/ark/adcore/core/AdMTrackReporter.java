package com.xm.ark.adcore.core;

import android.os.SystemClock;
import android.text.TextUtils;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.WrappedLoader;
import com.xm.ark.adcore.ad.loader.AdLoaderStratifyGroup;
import com.xm.ark.adcore.ad.loader.FallbackLoader;
import com.xm.ark.adcore.ad.statistics.bean.LoadStatistics;
import com.xm.ark.adcore.ad.statistics.bean.TrackingStatistics;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.base.utils.SceneUtil;
import com.obraren.step_obraren.StringCrypto;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.MTrackStatistics;

class AdMTrackReporter {

    public static final String TAG = StringCrypto.decrypt("");

    private final TrackingStatistics statisticsBean;
    private final String sceneId;
    private final AtomicBoolean requestStarted;
    private final AtomicBoolean loadRunning;
    private Long firstRequestTime;

    AdMTrackReporter(String sceneId) {
        this.sceneId = sceneId;
        this.statisticsBean = new TrackingStatistics();
        this.statisticsBean.setSceneId(sceneId);
        requestStarted = new AtomicBoolean(false);
        loadRunning = new AtomicBoolean(false);
    }

    private void beginSession() {
        statisticsBean.setSessionId(SceneUtil.newSessionId());
        String sessionLog = StringCrypto.decrypt("") + statisticsBean.getSessionId();
        requestStarted.set(true);
    }

    private void enableTrackingFor(int trigger, String scene) {
        SceneAdParams params = SdkEntry.getSceneParams();
        if (params == null || !SdkEntry.isInitialized()) {
            return;
        }
        params.setEnableMTrack(true);
        if (trigger == 1 && TextUtils.isEmpty(statisticsBean.getSessionId())) {
            startTrack(scene);
        }
    }

    private String resolveScene(AdWorkerParams params) {
        return params != null ? params.getAdScene() : null;
    }

    private void prepareRequest(AdWorker worker) {
        boolean started = requestStarted.get();
        boolean running = loadRunning.get();
        if (!started || !running) {
            if (!started) {
                StringCrypto.decrypt("");
                beginSession();
            } else {
                StringCrypto.decrypt("");
            }
            startLoad(worker.getCurrentLoader(), worker.getAdWorkerParams());
        }
    }

    private void startLoad(AdLoader loader, AdWorkerParams params) {
        StringCrypto.decrypt("");
        onLoadBegin(loader, params);
    }

    private AdLoaderStratifyGroup unwrapLoader(AdLoaderStratifyGroup group) {
        if (group.getPositionType() == 0 && group instanceof WrappedLoader) {
            return ((WrappedLoader) group).getInnerGroup();
        }
        return group;
    }

    int findLoadErrorCode(AdLoaderStratifyGroup loader) {
        StringCrypto.decrypt("");
        if (loader == null) {
            StringCrypto.decrypt("");
            return -1;
        }
        AdLoaderStratifyGroup target = unwrapLoader(loader);
        if (target == null) {
            StringCrypto.decrypt("");
            return -2;
        }
        if (target instanceof FallbackLoader) {
            StringCrypto.decrypt("");
            return -1;
        }
        int code = -1;
        AdLoaderStratifyGroup parent;
        do {
            String stepLog = StringCrypto.decrypt("") + target.getPositionType();
            if (target.isPreloading()) {
                code = target.getPositionType();
                String preloadLog = StringCrypto.decrypt("") + code;
                break;
            }
            parent = target.getParentGroup();
            boolean parentEmpty = parent == null;
            boolean loading = target.isLoading();
            if (parentEmpty && loading) {
                StringCrypto.decrypt("");
                return -1;
            }
            if (target.isLoaded()) {
                code = target.getPositionType();
                String loadedLog = StringCrypto.decrypt("") + code;
                break;
            }
            target = parent;
        } while (parent != null);
        return code;
    }

    private int resolveErrorCode(AdLoaderStratifyGroup loader) {
        StringCrypto.decrypt("");
        if (loader == null) {
            StringCrypto.decrypt("");
            return -1;
        }
        AdLoaderStratifyGroup target = unwrapLoader(loader);
        if (target == null) {
            StringCrypto.decrypt("");
            return -2;
        }
        int code = -1;
        AdLoaderStratifyGroup parent;
        do {
            String stepLog = StringCrypto.decrypt("") + target.getPositionType();
            if (target.isLoaded()) {
                String loadedLog = StringCrypto.decrypt("") + target.getPositionType();
                break;
            }
            if (target.isBidding()) {
                parent = target.getParentGroup();
            } else if (!target.isChainValid()) {
                code = target.getPositionType();
                String invalidLog = StringCrypto.decrypt("") + code;
                break;
            } else {
                parent = target.getParentGroup();
            }
            target = parent;
        } while (parent != null);
        return code;
    }

    void setElapsed(long ms) {
        statisticsBean.setElapsed(ms);
    }

    void startTrack(String scene) {
        if (!SdkEntry.getSceneParams().isEnableMTrack()) {
            StringCrypto.decrypt("");
            return;
        }
        statisticsBean.setTrackStartTime(SystemClock.uptimeMillis());
        if (!TextUtils.isEmpty(scene)) {
            statisticsBean.setAdScene(scene);
        }
        statisticsBean.setLoadMode(-1);
        statisticsBean.setRequestTime(null);
        statisticsBean.setFirstLoadStartTime(null);
        StringCrypto.decrypt("");
        beginSession();
        MTrackStatistics.onTrackStart(statisticsBean);
    }

    void logRequest(AdWorker worker, String network, String label) {
        if (!SdkEntry.getSceneParams().isEnableMTrack()) {
            return;
        }
        prepareRequest(worker);
        StringBuilder sb = new StringBuilder(128);
        if (firstRequestTime == null) {
            long now = SystemClock.uptimeMillis();
            sb.append(StringCrypto.decrypt("")).append(network)
                    .append(StringCrypto.decrypt("")).append(label)
                    .append(StringCrypto.decrypt("")).append(now);
            firstRequestTime = now;
        } else {
            sb.append(StringCrypto.decrypt("")).append(network)
                    .append(StringCrypto.decrypt("")).append(label)
                    .append(StringCrypto.decrypt(""))
                    .append(SystemClock.uptimeMillis())
                    .append(StringCrypto.decrypt(""))
                    .append(firstRequestTime);
        }
    }

    void onFailed(AdWorker worker, AdLoader loader, ErrorInfo error) {
        if (statisticsBean.getSessionId() == null || !SdkEntry.getSceneParams().isEnableMTrack()) {
            StringCrypto.decrypt("");
            return;
        }
        if (loader != null) {
            statisticsBean.setEcpm(loader.getStatisticsAdBean().getAdEcpm());
            statisticsBean.setEcpmReveal(loader.getStatisticsAdBean().getAdEcpmReveal());
        }
        statisticsBean.setSuccess(false);
        statisticsBean.setErrorCode(error.getCode());
        statisticsBean.setErrorMessage(error.getMessage());
        StringCrypto.decrypt("");
        handleResult(worker);
    }

    private void handleResult(AdWorker worker) {
        boolean shouldReport = true;
        int status = statisticsBean.getStatus();
        if (status == 500) {
            String adId = statisticsBean.getAdId();
            if (!TextUtils.isEmpty(adId)) {
                LoadStatistics statistics = worker.getLoadStatistics(adId);
                if (statistics.isReported()) {
                    shouldReport = false;
                }
                statistics.setReported(true);
            }
        }
        statisticsBean.setResolvedErrorCode(resolveErrorCode(worker.getLoaderGroup()));
        if (shouldReport) {
            loadRunning.set(false);
            requestStarted.set(false);
            reportResult(worker.getLoaderGroup());
        } else {
            StringCrypto.decrypt("");
        }
    }

    String getSessionId() {
        return statisticsBean.getSessionId();
    }

    void onRequestStart(String scene) {
        enableTrackingFor(0, scene);
        StringCrypto.decrypt("");
    }

    private void reportResult(AdLoaderStratifyGroup loader) {
        statisticsBean.setLoadErrorCode(findLoadErrorCode(loader));
        StringCrypto.decrypt("");
        MTrackStatistics.onTrackFinish(statisticsBean);
    }

    TrackingStatistics getStatisticsBean() {
        return statisticsBean;
    }

    void reset() {
        statisticsBean.setElapsed(0L);
        firstRequestTime = null;
    }

    void onSuccess(AdWorker worker, AdLoader loader) {
        if (statisticsBean.getSessionId() == null || !SdkEntry.getSceneParams().isEnableMTrack()) {
            StringCrypto.decrypt("");
            return;
        }
        if (loader != null) {
            statisticsBean.setEcpm(loader.getStatisticsAdBean().getAdEcpm());
            statisticsBean.setEcpmReveal(loader.getStatisticsAdBean().getAdEcpmReveal());
        }
        statisticsBean.setSuccess(true);
        statisticsBean.setResultCode(0);
        statisticsBean.setResultStatus(200);
        statisticsBean.setErrorMessage("");
        StringCrypto.decrypt("");
        handleResult(worker);
    }

    long getElapsed(String step) {
        long end = firstRequestTime != null ? firstRequestTime : SystemClock.uptimeMillis();
        String elapsedLog = StringCrypto.decrypt("") + sceneId + StringCrypto.decrypt("") + step
                + StringCrypto.decrypt("") + end;
        return end;
    }

    void fillPositionInfo(PositionConfigBean bean, String keyword) {
        statisticsBean.setSceneId(sceneId);
        statisticsBean.setAdPosName(bean.getAdPosName());
        statisticsBean.setAdPositionType(bean.getAdPositionType());
        statisticsBean.setAdPositionTypeName(bean.getAdPositionTypeName());
        statisticsBean.setVAdPosId(bean.getVAdPosId());
        statisticsBean.setVadPosName(bean.getVadPosName());
        statisticsBean.setStgId(bean.getStgId());
        statisticsBean.setStgName(bean.getStgName());
        statisticsBean.setCrowdId(bean.getCrowdId());
        statisticsBean.setKeyword(keyword);
        // 增加优先级的上报
        PositionConfigBean.PositionConfigItem item = null;
        if (bean.getAdConfig() != null && bean.getAdConfig().size() > 0) {
            item = bean.getAdConfig().get(bean.getAdConfig().size() - 1);
        }
        int priority = 0;
        if (item != null) {
            priority = item.getPriorityS();
        }
        statisticsBean.setPriority(priority);
    }

    void markPreload() {
        statisticsBean.setLoadMode(1);
    }

    void onLoaderFailed(AdLoaderStratifyGroup loader) {
        StringCrypto.decrypt("");
        reportResult(loader);
    }

    void onLoadBegin(AdLoader loader, AdWorkerParams params) {
        String adScene = resolveScene(params);
        enableTrackingFor(1, adScene);
        if (statisticsBean.getSessionId() == null) {
            StringCrypto.decrypt("");
            StringCrypto.decrypt("");
            return;
        }
        loadRunning.set(true);
        long now = SystemClock.uptimeMillis();
        statisticsBean.setLoadStartTime(now);
        if (statisticsBean.getFirstLoadStartTime() == null) {
            statisticsBean.setFirstLoadStartTime(now);
        }
        long diff = statisticsBean.getLoadStartTime() - statisticsBean.getTrackStartTime();
        long interval = statisticsBean.getLoadInterval();
        String timeLog = StringCrypto.decrypt("") + diff
                + StringCrypto.decrypt("") + interval;
        if (loader != null) {
            statisticsBean.setHasLoader(true);
            statisticsBean.setEcpm(loader.getStatisticsAdBean().getAdEcpm());
            statisticsBean.setEcpmReveal(loader.getStatisticsAdBean().getAdEcpmReveal());
        } else {
            statisticsBean.setHasLoader(false);
        }
        if (statisticsBean.getRequestTime() == null) {
            statisticsBean.setRequestTime(statisticsBean.getLatestLoadTime());
        }
        if (requestStarted.compareAndSet(false, true)) {
            StringCrypto.decrypt("");
            beginSession();
        }
        StringCrypto.decrypt("");
        MTrackStatistics.onLoadStart(statisticsBean);
    }
}
