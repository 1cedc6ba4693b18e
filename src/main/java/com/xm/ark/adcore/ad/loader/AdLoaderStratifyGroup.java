package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.loader.cache.AdLoaderCache;
import com.xm.ark.adcore.ad.loader.cache.CacheConfigHelper;
import com.xm.ark.adcore.ad.loader.config.LoaderConfigManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.core.managers.BidRecordManager;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringCrypto;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import unnamed.LogUtils;

/**
 * @description: 策略加载组基类
 */
public abstract class AdLoaderStratifyGroup {

    @Nullable
    protected IAdListener2 adListener;
    public String logTag;
    protected final AdWorker adWorker;
    protected String positionId;
    protected final int positionType;
    protected final String adType;
    protected final String workerTag;
    protected final AdWorkerParams workerParams;
    protected final Context context;
    private final int configType;
    public String traceTag;
    protected boolean loading;
    protected List<AdLoader> loaderList;
    protected AdLoader headLoader;
    protected AdLoader tailLoader;
    protected boolean bidding;
    protected boolean loaded;
    protected boolean preloading;
    protected boolean destroyed;
    protected StringBuffer logBuffer;
    protected long loadTimeout;
    protected boolean cacheEnabled;
    /** 父加载组 */
    protected AdLoaderStratifyGroup parentGroup;


    public AdLoaderStratifyGroup(GroupParams groupParams) {
        adWorker = groupParams.getAdWorker();
        positionId = groupParams.getPositionId();
        positionType = groupParams.getPositionType();
        adType = groupParams.getAdType();
        workerTag = adWorker.getWorkerTag();
        adListener = groupParams.getAdListener();
        workerParams = groupParams.getWorkerParams();
        context = groupParams.getContext();
        configType = groupParams.getConfigType();
        loading = false;
        traceTag = adWorker.getTraceTag() + StringCrypto.decrypt("");
        loaderList = new ArrayList<>();
        cacheEnabled = LoaderConfigManager.getInstance().isCacheEnabled();
        logBuffer = new StringBuffer();
    }

//-- 职责1：加载流程控制

    /**
     * 取出加载器（用于展示）
     */
    public AdLoader pollLoader() {
        return takeLoader(true);
    }

    public int getPositionType() {
        return positionType;
    }

    public String getAdType() {
        return adType;
    }

    public String getPositionId() {
        return positionId;
    }

    public AdWorker getAdWorker() {
        return adWorker;
    }

    /**
     * 尝试从缓存加载一个
     */
    protected boolean tryUseCachedLoader(AdLoader handAdLoader) {
        if (adWorker == null) {
            return false;
        }

        if (!adWorker.isWorkerReady()) {
            String logTag2 = logTag + StringCrypto.decrypt("");
            return false;
        }

        AdLoader cacheBiddingLoader = AdLoaderCache.getInstance().getBiddingLoader(adWorker.getPositionId(),
                adWorker.getPositionType(), adWorker.getAdType());
        if (cacheBiddingLoader != null) {
            if (cacheBiddingLoader.getTargetWorker() != adWorker) {
                String tag = logTag + StringCrypto.decrypt("");
                if (handAdLoader == null) {
                    AdLoader cacheLoader = AdLoaderCache.getInstance().getLoadingLoader(adWorker.getPositionId(),
                            adWorker.getPositionType(), adWorker.getAdType());
                    if (cacheLoader != null) {
                        String logTag1 = logTag
                                + StringCrypto.decrypt("");
                        logBuffer.append(StringCrypto.decrypt(""));
                        initChain(cacheLoader);
                        loaded = true;
                        return true;
                    }
                } else {
                    if (handAdLoader.getEcpm() < cacheBiddingLoader.getEcpm()) {
                        String logTag1 = logTag
                                + StringCrypto.decrypt("");
                        AdLoader cacheLoader = AdLoaderCache.getInstance().getLoadingLoader(adWorker.getPositionId(),
                                adWorker.getPositionType(), adWorker.getAdType());
                        if (cacheLoader != null) {
                            logBuffer.append(StringCrypto.decrypt(""));
                            disconnectLoader(handAdLoader);
                            cacheLoader(workerTag, handAdLoader);
                            if (handAdLoader.getTargetWorker() != null) {
                                handAdLoader.getTargetWorker().attachLoader(handAdLoader.getSessionId(), handAdLoader);
                            }
                            logBuffer.append(StringCrypto.decrypt(""));
                            initChain(cacheLoader);
                            loaded = true;
                            return true;
                        }
                    }
                }
            } else {
                String tag = logTag + StringCrypto.decrypt("");
            }
        } else {
            String logTag2 = logTag + StringCrypto.decrypt("");
            boolean hasCache = AdLoaderPool.getInstance().hasCachedLoader(adWorker.getPositionType(), CacheConfigHelper.getPositionConfig(adWorker.getPositionType()));
            if (handAdLoader == null && hasCache) {
                String logTag1 = logTag
                        + StringCrypto.decrypt("");
                AdLoader cacheLocalLoader = AdLoaderCache.getPositionCache().getLoader(adWorker.getCacheKey());
                if (cacheLocalLoader != null) {
                    String tag = logTag + StringCrypto.decrypt("") + cacheLocalLoader.getPositionId() + StringCrypto.decrypt("") + cacheLocalLoader.getEcpmByProperty();
                    logBuffer.append(StringCrypto.decrypt(""));
                    initChain(cacheLocalLoader);
                    loaded = true;
                    return true;
                }
            } else if (!hasCache) {
                String tag = StringCrypto.decrypt("") + adWorker.getPositionType() + StringCrypto.decrypt("");
            }
        }
        return false;
    }

    /**
     * 初始化加载链（绑定单个Loader）
     */
    public void initChain(AdLoader priorLoader) {
        logBuffer.append(StringCrypto.decrypt(""));
        headLoader = priorLoader;
        tailLoader = priorLoader;
        if (priorLoader.getParentAdLoaderStratifyGroup() != this) {
            logBuffer.append(StringCrypto.decrypt(""));
            disconnectLoader(priorLoader);
            headLoader = priorLoader;
            tailLoader = priorLoader;
            priorLoader.setParentAdLoaderStratifyGroup(this);
        }
    }

    /**
     * 取出下一个可用loader
     */
    public abstract AdLoader takeLoader(boolean isShow);

    protected AdLoader obtainLoader(boolean bidding) {
        return adWorker.obtainLoader(bidding);
    }

    /**
     * 从AdWorker中获取该广告位的Loader
     */
    protected AdLoader getWorkerLoader(String key, int index) {
        return adWorker.getLoader(key, positionId, index);
    }

    /**
     * 链中所有Loader是否都已加载失败
     */
    public boolean allLoadFailed() {
        AdLoader tmpAdLoader = headLoader;
        while (tmpAdLoader != null) {
            if (!tmpAdLoader.mHasLoadResult) {
                return false;
            }
            if (tmpAdLoader.loadSucceed) {
                return false;
            }
            tmpAdLoader = tmpAdLoader.getNextLoader();
        }
        return true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isBidding() {
        return bidding;
    }

    public boolean isCurrentLoader(AdLoader targetAdLoader) {
        AdLoader tmpLoader = takeLoader(false);
        if (tmpLoader == null) {
            return false;
        }
        return tmpLoader == targetAdLoader;
    }

    /**
     * 缓存加载器
     */
    public void cacheLoader(String workerTag, AdLoader adLoader) {
        adWorker.putLoader(workerTag, adLoader);
    }

    public long getLoadTimeout() {
        return loadTimeout;
    }

    public void setLoadTimeout(long loadTimeout) {
        this.loadTimeout = loadTimeout;
    }

    //-- 主内部公共方法

    /**
     * 添加Loader到该链
     */
    public void appendLoader(AdLoader appendLoader) {
        logBuffer.append(StringCrypto.decrypt("")).append(appendLoader.getPositionId()).append(StringCrypto.decrypt("")).append(appendLoader.getWeightL()).append(StringCrypto.decrypt(""));
        if (headLoader == null) {
            headLoader = appendLoader;
        } else {
            tailLoader.setNextLoader(appendLoader);
            appendLoader.setPreLoader(tailLoader);
        }

        tailLoader = appendLoader;

        appendLoader.setParentAdLoaderStratifyGroup(this);
        appendLoader.setCurrentIndex(getLoaderIndex(appendLoader));
    }

    /**
     * 获取Loader在链中的位置
     */
    protected int getLoaderIndex(AdLoader adLoader) {
        AdLoader tmpLoaderNode = headLoader;
        if (tmpLoaderNode == null) {
            return -1;
        }

        int i = 0;
        while (tmpLoaderNode != null && tmpLoaderNode != adLoader) {
            tmpLoaderNode = tmpLoaderNode.getNextLoader();
            i += 1;
        }
        return i;
    }

    //-- 重新填充方法

    /**
     * 释放该广告位在AdWorker中的加载器
     */
    protected void onLoaderEmpty(AdLoader abortedHead) {
        getAdWorker().releaseLoaders(positionId);
    }

    /**
     * 没有父加载组且链状态有效时重新填充
     */
    protected void refillIfNeeded() {
        if (parentGroup == null && isChainValid()) {
            String tag = logTag
                    + StringCrypto.decrypt("");
            refill();
        }
    }

    /**
     * 重新填充链表 （子类各自实现）
     */
    protected abstract void refill();

    /**
     * 插入Loader到链头
     */
    public void insertLoader(AdLoader insertLoader) {
        logBuffer.append(StringCrypto.decrypt("")).append(insertLoader.getPositionId()).append(StringCrypto.decrypt("")).append(insertLoader.getWeightL()).append(StringCrypto.decrypt(""));
        if (insertLoader == headLoader) {
            return;
        }
        logBuffer.append(StringCrypto.decrypt(""));
        detachLoader(insertLoader, false);
        if (headLoader != null) {
            headLoader.setPreLoader(insertLoader);
            insertLoader.setNextLoader(headLoader);
            if (headLoader.getNextLoader() == null) {
                tailLoader = headLoader;
            }
        } else {
            insertLoader.setPreLoader(null);
            insertLoader.setNextLoader(null);
            tailLoader = insertLoader;
        }
        headLoader = insertLoader;
        insertLoader.setParentAdLoaderStratifyGroup(this);
        insertLoader.setCurrentIndex(getLoaderIndex(insertLoader));
    }

    /**
     * 从链中分离Loader
     */
    public void detachLoader(AdLoader adLoader, boolean closeLog) {
        logBuffer.append(StringCrypto.decrypt("")).append(adLoader.getPositionId()).append(StringCrypto.decrypt("")).append(adLoader.getWeightL()).append(StringCrypto.decrypt(""));
        removeLoader(adLoader, closeLog);
    }

    /**
     * 从链中分离并断开Loader
     */
    public void disconnectLoader(AdLoader loader) {
        detachLoader(loader, true);
    }

    /**
     * 获取链表大小
     */
    public int size() {
        int deepSize = 0;
        AdLoader tmpLoader = headLoader;
        while (tmpLoader != null) {
            deepSize += 1;
            tmpLoader = tmpLoader.getNextLoader();
        }
        return deepSize;
    }

    /**
     * 释放链资源
     */
    public abstract void release();

    /**
     * 检查加载链的状态，发现环时断开并记录
     */
    public boolean isChainValid() {
        AdLoader current = headLoader;
        Set visited = new HashSet<>();

        while (current != null) {
            if (!current.isParentHasProcess()) {
                return false;
            }

            if (visited.contains(current)) {
                logBuffer.append(StringCrypto.decrypt(""));
                appendLoaderRange(headLoader, current);
                logBuffer.append(StringCrypto.decrypt(""));
                AdLoader predLoader = current.getPreLoader();
                if (predLoader != null) {
                    predLoader.setNextLoader(null);
                }
                LogUtils.log(1, logBuffer.toString());
                current = null;
                continue;
            }
            visited.add(current);
            current = current.getNextLoader();
        }
        return true;
    }

    /**
     * 获取父加载组
     */
    public AdLoaderStratifyGroup getParentGroup() {
        return parentGroup;
    }

    public abstract boolean isFinished();

    protected void notifyShowFailed(ErrorInfo e) {
        if (adListener == null) {
            return;
        }
        adListener.onAdShowFailed(e);
    }

    /**
     * 清除监听，并同步清除父加载组的监听
     */
    public void clearAdListener() {
        adListener = null;
        AdLoaderStratifyGroup parent = this.parentGroup;
        if (parent != null) {
            parent.clearAdListener();
        }
    }

    /**
     * 展示广告
     */
    public abstract void showAd(Activity activity, int type);

    /**
     * 广告加载失败后续处理
     */
    protected abstract void onLoadFailed(AdLoader adLoader);

    /**
     * 竞价失败后续处理
     */
    protected abstract void onBidFailed(AdLoader adLoader);

    /**
     * 按ecpm、优先级、权重比较两个Loader
     */
    protected int compareLoaders(AdLoader loaderA, AdLoader loaderB) {
        if (loaderA == null || loaderB == null) {
            if (loaderA != null && loaderB == null) {
                return 1;
            } else if (loaderA == null && loaderB != null) {
                return -1;
            }
            return 0;
        }

        if (loaderA.getEcpm() == loaderB.getEcpm()) {
            if (loaderA.getPriorityS() > loaderB.getPriorityS()) {
                return 1;
            } else if (loaderA.getPriorityS() == loaderB.getPriorityS()) {
                if (loaderA.getWeightL() > loaderB.getWeightL()) {
                    return 1;
                }
            }
            return -1;
        } else {
            if (loaderA.getEcpm() > loaderB.getEcpm()) {
                return 1;
            }
        }
        return -1;
    }

    /**
     * 是否正在加载
     */
    public boolean isLoading() {
        return loading;
    }

    /**
     * 是否在预加载中
     */
    public boolean isPreloading() {
        return preloading;
    }

    /**
     * 清空链头，可选销毁原链头
     */
    public void clearHeadLoader(boolean isCancelAd) {
        if (headLoader == null) {
            return;
        }
        if (isCancelAd) {
            headLoader.destroy();
        }
        headLoader = null;
    }

    protected boolean isEmpty() {
        return headLoader == null;
    }

    /**
     * 目标Loader之前（权重不高于它）的Loader是否都已加载失败
     */
    protected boolean allPrecedingFailed(AdLoader adLoader) {
        AdLoader anchorAdLoader = headLoader;
        while (anchorAdLoader != adLoader) {
            if (!anchorAdLoader.mHasLoadResult) {
                return false;
            }

            if (anchorAdLoader.loadSucceed) {
                return false;
            }

            anchorAdLoader = anchorAdLoader.getNextLoader();
            if (anchorAdLoader == null) {
                break;
            } else {
                if (anchorAdLoader.getWeightL() > adLoader.getWeightL()) {
                    break;
                }
            }
        }
        return true;
    }

    /**
     * 加载失败
     */
    protected void postLoadFailed(final AdLoader adLoader) {
        ThreadUtils.runInUIThread(() -> handleLoadFailed(adLoader), false);
    }

    private void handleLoadFailed(AdLoader adLoader) {
        if (adLoader.hasCallBackADLoadORADFailed) {
            return;
        }
        adLoader.markParentHasProcess();
        adLoader.hasCallBackADLoadORADFailed = true;
        onLoadFailed(adLoader);
    }

    private void handleBidLoadFailed(AdLoader adLoader) {
        if (adLoader.hasCallBackADLoadORADFailed) {
            return;
        }
        adLoader.markParentHasProcess();
        adLoader.hasCallBackADLoadORADFailed = true;
        onBidFailed(adLoader);

        if (bidding) {
            BidRecordManager.getInstance().notifyLoaded(
                    false,
                    adLoader.getStatisticsAdBean().getSessionId(),
                    adLoader.getSourceSessionId(),
                    adLoader.getStatisticsAdBean().getAdPosId(),
                    adLoader.getPositionId(),
                    adLoader.getPositionType(),
                    adLoader.getStatisticsAdBean().getTrueEcpm(),
                    adLoader.getStatisticsAdBean().getSourceId(),
                    false,
                    System.currentTimeMillis());
        }
    }

    /**
     * 竞价失败
     */
    protected void postBidLoadFailed(final AdLoader adLoader) {
        ThreadUtils.runInUIThread(() -> handleBidLoadFailed(adLoader), false);
    }

    private void removeLoader(AdLoader targetLoader, boolean isDisconnect) {
        if (targetLoader == null) {
            return;
        }

        AdLoaderStratifyGroup ownerGroup = targetLoader.getParentAdLoaderStratifyGroup();
        if (ownerGroup == this) {
            AdLoader foundLoader = headLoader;
            if (targetLoader != foundLoader) {
                while (foundLoader != null) {
                    if (foundLoader == targetLoader) {
                        break;
                    }
                    foundLoader = foundLoader.getNextLoader();
                }
                if (foundLoader == headLoader) {
                    foundLoader = null;
                }
            }
            if (foundLoader != null) {
                if (foundLoader == headLoader) {
                    headLoader = foundLoader.getNextLoader();
                    if (headLoader != null) {
                        headLoader.setPreLoader(null);
                    } else {
                        tailLoader = null;
                    }
                } else if (foundLoader == tailLoader) {
                    tailLoader = foundLoader.getPreLoader();
                    if (foundLoader.getPreLoader() != null) {
                        foundLoader.getPreLoader().setNextLoader(null);
                    }
                } else {
                    if (foundLoader.getPreLoader() != null) {
                        foundLoader.getPreLoader().setNextLoader(foundLoader.getNextLoader());
                    }
                    if (foundLoader.getNextLoader() != null) {
                        foundLoader.getNextLoader().setPreLoader(foundLoader.getPreLoader());
                    }
                }
                foundLoader.setPreLoader(null);
                foundLoader.setNextLoader(null);
            }
            if (isDisconnect) {
                targetLoader.disconnect();
            }
        } else {
            if (ownerGroup != null) {
                ownerGroup.removeLoader(targetLoader, isDisconnect);
            } else {
                if (targetLoader.getPreLoader() != null || targetLoader.getNextLoader() != null) {
                    logBuffer.append(StringCrypto.decrypt(""));
                    logBuffer.append(StringCrypto.decrypt(""));
                }
            }
        }
    }

    /**
     * 设置策略组的父级，父级必须是同一类型
     */
    public void setParentGroup(AdLoaderStratifyGroup parent) {
        if (parent.getClass() != this.getClass()) {
            throw new IllegalArgumentException(StringCrypto.decrypt(""));
        }
        this.parentGroup = parent;
    }

    private void appendLoaderRange(AdLoader startLoader, AdLoader endLoader) {
        AdLoader loader = startLoader;
        while (loader != null) {
            logBuffer.append(loader.getPositionId()).append(StringCrypto.decrypt(""));
            if (loader == endLoader) {
                loader = null;
            } else {
                loader = loader.getNextLoader();
            }
        }
    }

    /**
     * 查找指定条件的loader
     */
    protected AdLoader findLoader(AdLoader currentLoader, boolean bidding) {
        return LoaderFinder.find(adType, adWorker, currentLoader, bidding);
    }

    /**
     * 查找所有符合条件的loader
     */
    protected AdLoader[] findLoaders(AdLoader currentLoader, boolean bidding) {
        return LoaderFinder.findAll(adType, adWorker, currentLoader, bidding, false);
    }

    /**
     * 从列表中选出未转展示且已加载成功的最优loader
     *
     * @param loaders List<AdLoader>
     * @return AdLoader
     */
    protected AdLoader selectBestLoader(List<AdLoader> loaders) {
        AdLoader targetLoader = null;
        if (loaders == null || loaders.size() == 0) {
            return targetLoader;
        }
        AdLoader anchorLoader;

        for (Iterator<AdLoader> iterator = loaders.iterator(); iterator.hasNext();) {
        anchorLoader = iterator.next();

            if (anchorLoader.isHasTransferShow()) {
                continue;
            }

            if (anchorLoader.loadSucceed) {
                if (targetLoader == null) {
                    targetLoader = anchorLoader;
                } else {
                    if (targetLoader.getEcpm() < anchorLoader.getEcpm())
                        targetLoader = anchorLoader;
                    else if (targetLoader.getEcpm() == anchorLoader.getEcpm()) {
                        if (targetLoader.getPriorityS() < anchorLoader.getPriorityS()) {
                            targetLoader = anchorLoader;
                        } else if (targetLoader.getPriorityS() == anchorLoader.getPriorityS()) {
                            if (targetLoader.getWeightL() < anchorLoader.getWeightL()) {
                                targetLoader = anchorLoader;
                            }
                        }
                    }
                }
            }
        }
        return targetLoader;
    }
}
