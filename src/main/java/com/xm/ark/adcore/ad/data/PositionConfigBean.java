/*
 * Holds the strategy group that the server returns for one ad position: identifiers of the
 * position and strategy, limits, flags, and two lists of PositionConfigItem.
 * PositionConfigNetController fills it by mapping the reply's data object through fastjson, so any
 * field the reply leaves out keeps its Java default (null, 0, 0.0 or false). The bean and its
 * items are Serializable, and the lists are typed as ArrayList, itself a Serializable class, so
 * serializing the group does not depend on a list's runtime type.
 */
package com.xm.ark.adcore.ad.data;

import java.util.ArrayList;


/**
 * The strategy group of an ad position: its ads in load order (adConfig) and its bidding ads.
 */
public class PositionConfigBean implements java.io.Serializable {
    private String adPosName;
    private int adPositionType;
    private String adPositionTypeName;
    private String vAdPosId;
    private String vadPosName;
    private String stgId;
    private String stgName;
    private String crowdId;
    private String moduleId;
    private String moduleName;
    private String cpAdPosId;
    /**
     * AdLoaderPool.hasCachedLoader reports no cached loader for a config whose showLimit is below
     * zero. Zero, which is also the value when the reply omits the field, does not block the
     * cache.
     */
    private int showLimit;
    /**
     * A double that stays 0.0 when the reply omits it. The group keeps its own limit apart from
     * the one each item carries.
     */
    private double ecpmLimit;
    /**
     * An int flag, not a boolean; the code here only stores it.
     */
    private int muted;
    private String ip;
    private String adPoolId;
    private String adPoolName;
    /**
     * These three flags are false unless the reply sets them.
     */
    private boolean usePreStg;
    private boolean algStrategy;
    private boolean localCacheConfig;
    /**
     * A free-text reason that stays null when the reply gives none.
     */
    private String useLocalStgReason;
    /**
     * The ads in load order. Each item holds what an AdLoader's constructor reads: id, ecpm,
     * priority, weight, share-pool flag, position id and platform.
     */
    private ArrayList<PositionConfigItem> adConfig;
    /**
     * May be null like adConfig; isEmpty treats null and empty the same.
     */
    private ArrayList<PositionConfigItem> bidConfigs;

    public String getAdPosName() {
        return adPosName;
    }

    public void setAdPosName(String adPosName) {
        this.adPosName = adPosName;
    }

    public int getAdPositionType() {
        return adPositionType;
    }

    public void setAdPositionType(int adPositionType) {
        this.adPositionType = adPositionType;
    }

    public String getAdPositionTypeName() {
        return adPositionTypeName;
    }

    public void setAdPositionTypeName(String adPositionTypeName) {
        this.adPositionTypeName = adPositionTypeName;
    }

    public String getVAdPosId() {
        return vAdPosId;
    }

    public void setVAdPosId(String vAdPosId) {
        this.vAdPosId = vAdPosId;
    }

    public String getVadPosName() {
        return vadPosName;
    }

    public void setVadPosName(String vadPosName) {
        this.vadPosName = vadPosName;
    }

    public String getStgId() {
        return stgId;
    }

    public void setStgId(String stgId) {
        this.stgId = stgId;
    }

    public String getStgName() {
        return stgName;
    }

    public void setStgName(String stgName) {
        this.stgName = stgName;
    }

    public String getCrowdId() {
        return crowdId;
    }

    public void setCrowdId(String crowdId) {
        this.crowdId = crowdId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getCpAdPosId() {
        return cpAdPosId;
    }

    public void setCpAdPosId(String cpAdPosId) {
        this.cpAdPosId = cpAdPosId;
    }

    public int getShowLimit() {
        return showLimit;
    }

    public void setShowLimit(int showLimit) {
        this.showLimit = showLimit;
    }

    public double getEcpmLimit() {
        return ecpmLimit;
    }

    public void setEcpmLimit(double ecpmLimit) {
        this.ecpmLimit = ecpmLimit;
    }

    public int getMuted() {
        return muted;
    }

    public void setMuted(int muted) {
        this.muted = muted;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getAdPoolId() {
        return adPoolId;
    }

    public void setAdPoolId(String adPoolId) {
        this.adPoolId = adPoolId;
    }

    public String getAdPoolName() {
        return adPoolName;
    }

    public void setAdPoolName(String adPoolName) {
        this.adPoolName = adPoolName;
    }

    public boolean isUsePreStg() {
        return usePreStg;
    }

    public void setUsePreStg(boolean usePreStg) {
        this.usePreStg = usePreStg;
    }

    public boolean isAlgStrategy() {
        return algStrategy;
    }

    public void setAlgStrategy(boolean algStrategy) {
        this.algStrategy = algStrategy;
    }

    public boolean isLocalCacheConfig() {
        return localCacheConfig;
    }

    public void setLocalCacheConfig(boolean localCacheConfig) {
        this.localCacheConfig = localCacheConfig;
    }

    public String getUseLocalStgReason() {
        return useLocalStgReason;
    }

    public void setUseLocalStgReason(String useLocalStgReason) {
        this.useLocalStgReason = useLocalStgReason;
    }

    /**
     * Returns the live list, not a copy, so changes made through it change this bean. Callers must
     * handle null.
     */
    public ArrayList<PositionConfigItem> getAdConfig() {
        return adConfig;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show here too.
     */
    public void setAdConfig(ArrayList<PositionConfigItem> adConfig) {
        this.adConfig = adConfig;
    }

    /**
     * Returns the live bidding list, which may be null.
     */
    public ArrayList<PositionConfigItem> getBidConfigs() {
        return bidConfigs;
    }

    public void setBidConfigs(ArrayList<PositionConfigItem> bidConfigs) {
        this.bidConfigs = bidConfigs;
    }

    /** Both lists empty: nothing to load. */
    public boolean isEmpty() {
        // For example, adConfig null with bidConfigs holding one item is not empty, and adConfig
        // empty with bidConfigs null is empty.
        return (adConfig == null || adConfig.isEmpty()) && (bidConfigs == null || bidConfigs.isEmpty());
    }

    /**
     * One ad of the strategy: the network's code position, its ecpm, priority and weight, and what
     * the strategy group adds to it.
     */
    public static class PositionConfigItem implements java.io.Serializable {
        /**
         * AdLoader uses this as its positionId, the id it passes to the ad network when it
         * requests and shows.
         */
        private String adId;
        /**
         * Copied into the loader's statistics as the source id.
         */
        private String adPlatform;
        /**
         * The configured ecpm. An AdLoader starts from it and replaces it with the filled ecpm
         * once the network fills.
         */
        private double ecpm;
        /**
         * AdLoader copies priorityS and weightL unchanged and exposes them through getters.
         */
        private int priorityS;
        private int weightL;
        /**
         * Copied into AdLoader and read back through isEnablePutSharePool.
         */
        private boolean enablePutSharePool;
        private String vAdPosId;
        private String vadPosName;
        private String adProductID;
        /**
         * Stored in the loader's statistics as the ad position id. This is a different field from
         * adId, which the network request uses.
         */
        private String adPositionID;
        /**
         * These strategy and module fields repeat the group's own. Nothing here copies them from
         * the group, so each holds whatever the reply gave for this item.
         */
        private String stgId;
        private String stgName;
        private String crowdId;
        private String moduleId;
        private String moduleName;
        private String cpAdPosId;
        private String adPosName;
        private int adPositionType;
        private String adPositionTypeName;
        /**
         * A per-item show count, kept apart from the group's showLimit that AdLoaderPool reads.
         */
        private int maxShowCount;
        private double ecpmLimit;
        private int muted;
        /**
         * Stored as text, like the group's ip.
         */
        private String ip;

        public String getAdId() {
            return adId;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public String getAdPlatform() {
            return adPlatform;
        }

        public void setAdPlatform(String adPlatform) {
            this.adPlatform = adPlatform;
        }

        /**
         * Returns the configured value only; a loader's filled ecpm lives in the AdLoader, not
         * here.
         */
        public double getEcpm() {
            return ecpm;
        }

        public void setEcpm(double ecpm) {
            this.ecpm = ecpm;
        }

        public int getPriorityS() {
            return priorityS;
        }

        public void setPriorityS(int priorityS) {
            this.priorityS = priorityS;
        }

        public int getWeightL() {
            return weightL;
        }

        public void setWeightL(int weightL) {
            this.weightL = weightL;
        }

        public boolean isEnablePutSharePool() {
            return enablePutSharePool;
        }

        public void setEnablePutSharePool(boolean enablePutSharePool) {
            this.enablePutSharePool = enablePutSharePool;
        }

        public String getVAdPosId() {
            return vAdPosId;
        }

        public void setVAdPosId(String vAdPosId) {
            this.vAdPosId = vAdPosId;
        }

        public String getVadPosName() {
            return vadPosName;
        }

        public void setVadPosName(String vadPosName) {
            this.vadPosName = vadPosName;
        }

        public String getAdProductID() {
            return adProductID;
        }

        public void setAdProductID(String adProductID) {
            this.adProductID = adProductID;
        }

        /**
         * Not the id that AdLoader requests with; that one comes from getAdId.
         */
        public String getAdPositionID() {
            return adPositionID;
        }

        public void setAdPositionID(String adPositionID) {
            this.adPositionID = adPositionID;
        }

        public String getStgId() {
            return stgId;
        }

        public void setStgId(String stgId) {
            this.stgId = stgId;
        }

        public String getStgName() {
            return stgName;
        }

        public void setStgName(String stgName) {
            this.stgName = stgName;
        }

        public String getCrowdId() {
            return crowdId;
        }

        public void setCrowdId(String crowdId) {
            this.crowdId = crowdId;
        }

        public String getModuleId() {
            return moduleId;
        }

        public void setModuleId(String moduleId) {
            this.moduleId = moduleId;
        }

        public String getModuleName() {
            return moduleName;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }

        public String getCpAdPosId() {
            return cpAdPosId;
        }

        public void setCpAdPosId(String cpAdPosId) {
            this.cpAdPosId = cpAdPosId;
        }

        public String getAdPosName() {
            return adPosName;
        }

        public void setAdPosName(String adPosName) {
            this.adPosName = adPosName;
        }

        public int getAdPositionType() {
            return adPositionType;
        }

        public void setAdPositionType(int adPositionType) {
            this.adPositionType = adPositionType;
        }

        public String getAdPositionTypeName() {
            return adPositionTypeName;
        }

        public void setAdPositionTypeName(String adPositionTypeName) {
            this.adPositionTypeName = adPositionTypeName;
        }

        public int getMaxShowCount() {
            return maxShowCount;
        }

        public void setMaxShowCount(int maxShowCount) {
            this.maxShowCount = maxShowCount;
        }

        public double getEcpmLimit() {
            return ecpmLimit;
        }

        public void setEcpmLimit(double ecpmLimit) {
            this.ecpmLimit = ecpmLimit;
        }

        public int getMuted() {
            return muted;
        }

        public void setMuted(int muted) {
            this.muted = muted;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }
    }

}
