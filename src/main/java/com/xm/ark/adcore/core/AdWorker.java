/*
 * Drives one ad position from request to show. load starts tracking and asks
 * PositionConfigRepository for the position's config. On success, onConfig builds a FallbackLoader
 * with one AdLoader per config item, wraps it in a WrappedLoader and loads it. A config failure
 * goes straight to onGroupFailed with a null loader. The callbacks onLoaderRequest, onGroupLoaded
 * and onGroupFailed update currentLoader, the AdMTrackReporter and the listener. The destroyed
 * flag makes onConfig, onGroupLoaded and onGroupFailed return early, so callbacks that land after
 * destroy build nothing and tell the listener nothing.
 */
package com.xm.ark.adcore.core;

import android.app.Activity;
import android.content.Context;

import com.xm.ark.adcore.ad.controller.PositionConfigRepository;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.PositionConfigListener;
import com.xm.ark.adcore.ad.listener.SimpleAdListener;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.AdLoaderStratifyGroup;
import com.xm.ark.adcore.ad.loader.FallbackLoader;
import com.xm.ark.adcore.ad.loader.GroupParams;
import com.xm.ark.adcore.ad.loader.LoaderFinder;
import com.xm.ark.adcore.ad.loader.WrappedLoader;
import com.xm.ark.adcore.ad.statistics.bean.LoadStatistics;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.base.common.ad.SceneAdRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Loads and shows the ad of one position: it asks for the position's strategy group, chains a
 * loader for each of its ads in a waterfall, and reports to its listener.
 */
public class AdWorker {

    /**
     * Shared by every worker in the process. Its only job is to make each workerTag distinct.
     */
    private static final AtomicInteger workerCount = new AtomicInteger();

    private final Activity activity;
    private final Context context;
    private final SceneAdRequest request;
    private final AdWorkerParams params;
    private final IAdListener2 listener;
    private final String workerTag;
    final AdMTrackReporter trackReporter;
    /**
     * Loaders kept per key, which is a session id when they are added through attachLoader. Each
     * list keeps insertion order, and getLoader counts its index in that order after filtering.
     */
    private final Map<String, List<AdLoader>> loaders = new HashMap<>();
    /**
     * Filled lazily by getLoadStatistics, so the same ad id always gets the same object. destroy
     * leaves it in place.
     */
    private final Map<String, LoadStatistics> loadStatistics = new HashMap<>();
    /**
     * Null until onConfig runs. isReady and destroy check for that.
     */
    private WrappedLoader loaderGroup;
    private AdLoader currentLoader;
    private int positionType;
    /**
     * Starts as "", and onConfig maps a null type name to "" as well, so getAdType never returns
     * null.
     */
    private String adType = "";
    private boolean destroyed;

    public AdWorker(Activity activity, SceneAdRequest request) {
        this(activity, request, null, null);
    }

    public AdWorker(Activity activity, SceneAdRequest request, AdWorkerParams params) {
        this(activity, request, params, null);
    }

    /**
     * activity and request must not be null, because both are dereferenced here. Null params and
     * listener are replaced with defaults, so those fields are never null.
     */
    public AdWorker(Activity activity, SceneAdRequest request, AdWorkerParams params, IAdListener2 listener) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.request = request;
        this.params = params == null ? new AdWorkerParams() : params;
        this.listener = listener == null ? new SimpleAdListener() : listener;
        // Example: if this is the third worker built in the process, for position "p", the tag is
        // "AdWorker-p-3".
        this.workerTag = "AdWorker-" + request.getPosition() + "-" + workerCount.incrementAndGet();
        this.trackReporter = new AdMTrackReporter(request.getPosition());
    }

    /** Asks for the position's strategy group and loads its ads. */
    public void load() {
        trackReporter.onRequestStart(params.getAdScene());
        trackReporter.startTrack(params.getAdScene());
        String position = request.getPosition();
        // The position id is passed twice, with "0", null and 0. The result arrives in onConfig on
        // success, or in onGroupFailed with a null loader on failure.
        PositionConfigRepository.getInstance(context).requestPositionConfig(position, position, "0", null, 0,
                new PositionConfigListener() {
                    @Override
                    public void onFail(int code, String message) {
                        onGroupFailed(null, new ErrorInfo(code, message));
                    }

                    @Override
                    public void onSuccess(PositionConfigBean positionConfig) {
                        onConfig(positionConfig);
                    }
                });
    }

    private void onConfig(PositionConfigBean config) {
        // A config that arrives after destroy is dropped, so no loaders or group are created.
        if (destroyed) {
            return;
        }
        positionType = config.getAdPositionType();
        adType = config.getAdPositionTypeName() == null ? "" : config.getAdPositionTypeName();
        trackReporter.fillPositionInfo(config, request.getPosition());
        // One GroupParams instance is shared by the waterfall and its wrapper, and it carries this
        // worker, the position, its type and name, the listener and the params.
        GroupParams groupParams = new GroupParams(this, request.getPosition(), positionType, adType, listener, params, context, 0);
        FallbackLoader waterfall = new FallbackLoader(groupParams);
        // A null item list yields a waterfall with no loaders, which is still wrapped and loaded.
        if (config.getAdConfig() != null) {
            for (PositionConfigBean.PositionConfigItem item : config.getAdConfig()) {
                // Each config item gets its own AdLoader bound to this worker and position type,
                // appended in config order.
                waterfall.appendLoader(new AdLoader(this, positionType, item));
            }
        }
        // Assigned before load() is called, so isReady and show already see the group if a
        // callback fires during load.
        loaderGroup = new WrappedLoader(groupParams, waterfall);
        loaderGroup.load();
    }

    /** A loader of the chain is asked for its ad. */
    public void onLoaderRequest(AdLoader loader) {
        // Moves currentLoader to each loader as it is asked, so obtainLoader hands the latest one
        // to the cache lookup.
        currentLoader = loader;
        trackReporter.logRequest(this, loader.getStatisticsAdBean().getSourceId(), loader.getPositionId());
    }

    /** The chain has an ad. */
    public void onGroupLoaded(AdLoader loader) {
        if (destroyed) {
            return;
        }
        currentLoader = loader;
        trackReporter.onSuccess(this, loader);
        listener.onAdLoaded();
    }

    /** No ad of the chain, nor the config, could be had. */
    public void onGroupFailed(AdLoader lastLoader, ErrorInfo error) {
        if (destroyed) {
            return;
        }
        // lastLoader is null when the config request itself failed.
        trackReporter.onFailed(this, lastLoader, error);
        listener.onAdFailed(error.getMessage());
    }

    public boolean isReady() {
        // Ready means the group hands back a loader from takeLoader(false). This is always false
        // before onConfig has built the group.
        return loaderGroup != null && loaderGroup.takeLoader(false) != null;
    }

    public void show(Activity activity) {
        // Showing before the worker is ready reports code -1 to the listener instead of throwing.
        if (!isReady()) {
            listener.onAdShowFailed(new ErrorInfo(-1, "ad not ready"));
            return;
        }
        // positionType comes from the config. It stays 0 if onConfig never ran, but isReady
        // prevents reaching here in that case.
        loaderGroup.showAd(activity, positionType);
    }

    public void destroy() {
        // Set first, so callbacks that arrive during or after release are ignored.
        destroyed = true;
        if (loaderGroup != null) {
            loaderGroup.release();
        }
        // Only clears the loaders map. The loaders in it are not destroyed here, and
        // loadStatistics is kept.
        loaders.clear();
    }

    public String getWorkerTag() {
        return workerTag;
    }

    public String getTraceTag() {
        // Example: the tag "AdWorker-p-3" followed by "-" and the reporter's session id.
        return workerTag + "-" + trackReporter.getSessionId();
    }

    public boolean isWorkerReady() {
        return !destroyed && activity != null;
    }

    public String getPositionId() {
        return request.getPosition();
    }

    public String getCacheKey() {
        // Same string as getPositionId, so the bidding and waterfall caches are keyed by the same
        // value for this worker.
        return request.getPosition();
    }

    public int getPositionType() {
        return positionType;
    }

    public String getAdType() {
        return adType;
    }

    public AdWorkerParams getAdWorkerParams() {
        return params;
    }

    public AdLoader getCurrentLoader() {
        return currentLoader;
    }

    public AdLoaderStratifyGroup getLoaderGroup() {
        return loaderGroup;
    }

    public LoadStatistics getLoadStatistics(String adId) {
        return loadStatistics.computeIfAbsent(adId, k -> new LoadStatistics());
    }

    /** The best cached loader of this position, bidding or waterfall. */
    public AdLoader obtainLoader(boolean bidding) {
        // Passes currentLoader and the bidding flag to the lookup. The result is null when the
        // chosen cache gives no loaders.
        return LoaderFinder.find(adType, this, currentLoader, bidding);
    }

    public void attachLoader(String sessionId, AdLoader loader) {
        // The target worker is set before the loader is stored, so any loader found later under
        // the key already points at this worker.
        loader.setTargetWorker(this);
        putLoader(sessionId, loader);
    }

    public void putLoader(String key, AdLoader loader) {
        // Duplicates are not checked. A loader put twice appears twice and takes two index slots
        // in getLoader.
        loaders.computeIfAbsent(key, k -> new ArrayList<>()).add(loader);
    }

    /** The loader at that index among those kept under the key for the position. */
    public AdLoader getLoader(String key, String positionId, int index) {
        // Example: the key holds [A with position id "x", B with "y", C with scene ad id "x"].
        // With positionId "x", kept is [A, C]; index 1 gives C, and index 2 gives null.
        List<AdLoader> kept = new ArrayList<>();
        List<AdLoader> list = loaders.get(key);
        if (list != null) {
            for (AdLoader loader : list) {
                // A null positionId keeps every loader. Otherwise a loader matches on either its
                // scene ad id or its position id.
                if (positionId == null || positionId.equals(loader.getSceneAdId()) || positionId.equals(loader.getPositionId())) {
                    kept.add(loader);
                }
            }
        }
        // A missing key, a negative index or an index past the filtered list all give null.
        return index >= 0 && index < kept.size() ? kept.get(index) : null;
    }

    /**
     * positionId must be non-null, because equals is called on it. Empty lists stay in the map
     * under their keys.
     */
    public void releaseLoaders(String positionId) {
        for (List<AdLoader> list : loaders.values()) {
            // Removal goes through the iterator. Removing from the list inside a for-each loop
            // would throw ConcurrentModificationException.
            Iterator<AdLoader> iterator = list.iterator();
            while (iterator.hasNext()) {
                AdLoader loader = iterator.next();
                if (positionId.equals(loader.getSceneAdId()) || positionId.equals(loader.getPositionId())) {
                    // Each matching loader is destroyed before it is dropped from its list.
                    loader.destroy();
                    iterator.remove();
                }
            }
        }
    }
}
