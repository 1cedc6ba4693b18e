/*
 * Mutable record of one ad load's tracking data: scene and session ids, several times, the load
 * mode, ecpm, success and error details, result codes, and the position, stg, crowd, keyword and
 * priority fields. Every field has a plain getter and setter with no checks and no derived values,
 * so callers decide what to write and when. Primitive fields read as zero or false until set. Only
 * the two boxed Long times can read as null.
 */
package com.xm.ark.adcore.ad.statistics.bean;

/**
 * What is tracked of one ad load: its session, times, ecpm and result.
 */
public class TrackingStatistics {
    private String sceneId;
    private String sessionId;
    private String adScene;
    private String adId;
    private long trackStartTime;
    private long loadStartTime;
    /**
     * Boxed Long, unlike the other times, so null can show that no first load start was recorded.
     * Unboxing it into a long while it is null throws NullPointerException.
     */
    private Long firstLoadStartTime;
    /**
     * Also boxed, and null until setRequestTime stores a value.
     */
    private Long requestTime;
    private long latestLoadTime;
    /**
     * loadInterval and elapsed are stored as given and are never computed from trackStartTime,
     * loadStartTime or latestLoadTime here. Keeping them consistent with those times is up to the
     * caller.
     */
    private long loadInterval;
    private long elapsed;
    private int loadMode;
    private double ecpm;
    private double ecpmReveal;
    private boolean success;
    /**
     * errorCode, resolvedErrorCode, loadErrorCode and resultCode are separate ints. Each defaults
     * to 0 and none updates another, so a code of 0 cannot be told apart from one never set.
     */
    private int errorCode;
    private String errorMessage;
    /**
     * status and resultStatus are likewise independent ints that default to 0.
     */
    private int status;
    private int resolvedErrorCode;
    private int loadErrorCode;
    private int resultCode;
    private int resultStatus;
    private boolean hasLoader;
    private String adPosName;
    private int adPositionType;
    private String adPositionTypeName;
    /**
     * The accessor casing follows the fields: getVAdPosId for vAdPosId but getVadPosName for
     * vadPosName. Keep both spellings when renaming.
     */
    private String vAdPosId;
    private String vadPosName;
    private String stgId;
    private String stgName;
    private String crowdId;
    private String keyword;
    private int priority;

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getAdScene() {
        return adScene;
    }

    public void setAdScene(String adScene) {
        this.adScene = adScene;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public long getTrackStartTime() {
        return trackStartTime;
    }

    public void setTrackStartTime(long trackStartTime) {
        this.trackStartTime = trackStartTime;
    }

    public long getLoadStartTime() {
        return loadStartTime;
    }

    public void setLoadStartTime(long loadStartTime) {
        this.loadStartTime = loadStartTime;
    }

    /**
     * May return null. Check before assigning it to a long.
     */
    public Long getFirstLoadStartTime() {
        return firstLoadStartTime;
    }

    public void setFirstLoadStartTime(Long firstLoadStartTime) {
        this.firstLoadStartTime = firstLoadStartTime;
    }

    /**
     * May return null, the same as getFirstLoadStartTime.
     */
    public Long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(Long requestTime) {
        this.requestTime = requestTime;
    }

    public long getLatestLoadTime() {
        return latestLoadTime;
    }

    public void setLatestLoadTime(long latestLoadTime) {
        this.latestLoadTime = latestLoadTime;
    }

    public long getLoadInterval() {
        return loadInterval;
    }

    public void setLoadInterval(long loadInterval) {
        this.loadInterval = loadInterval;
    }

    public long getElapsed() {
        return elapsed;
    }

    public void setElapsed(long elapsed) {
        this.elapsed = elapsed;
    }

    public int getLoadMode() {
        return loadMode;
    }

    public void setLoadMode(int loadMode) {
        this.loadMode = loadMode;
    }

    public double getEcpm() {
        return ecpm;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public double getEcpmReveal() {
        return ecpmReveal;
    }

    public void setEcpmReveal(double ecpmReveal) {
        this.ecpmReveal = ecpmReveal;
    }

    /**
     * False until setSuccess(true). Failure details live in errorCode and errorMessage, which this
     * flag does not touch.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getResolvedErrorCode() {
        return resolvedErrorCode;
    }

    public void setResolvedErrorCode(int resolvedErrorCode) {
        this.resolvedErrorCode = resolvedErrorCode;
    }

    public int getLoadErrorCode() {
        return loadErrorCode;
    }

    public void setLoadErrorCode(int loadErrorCode) {
        this.loadErrorCode = loadErrorCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(int resultStatus) {
        this.resultStatus = resultStatus;
    }

    /**
     * Named isHasLoader after the field, so under JavaBeans naming the property it exposes is
     * hasLoader.
     */
    public boolean isHasLoader() {
        return hasLoader;
    }

    public void setHasLoader(boolean hasLoader) {
        this.hasLoader = hasLoader;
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

    /**
     * Because the name after "get" starts with two capitals, the JavaBeans property name is
     * VAdPosId. getVadPosName gives vadPosName.
     */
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

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Defaults to 0 and is stored without range checks.
     */
    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

}
