/*
 * Holds the app's startup settings, such as version, device and user details, analytics and API
 * addresses, notification text, debug and feature flags, and a few class and listener references.
 * An AppConfig is filled only through its nested Builder: the chained setters store values, then
 * build copies every builder field into a new instance. build also pushes the debug flag into
 * BlockCanaryGate and DebugLog, and fills an empty tracking id from the user agent. After build,
 * the values are read back through getters only, since AppConfig has no setters.
 */
package com.obraren.tool.bucket;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.noah.keeplivedemo.NotificationConfig;
import com.obraren.tool.utils.BlockCanaryGate;
import com.obraren.tool.utils.DebugLog;

import java.util.List;

import unnamed.PushHelper;
import unnamed.ServerListener;

/**
 * Fields are written only by Builder.build, which assigns them directly, so a built instance keeps
 * its values unless a caller keeps and changes the referenced objects.
 */
public class AppConfig {

    private List<Class<?>> hookClasses;
    private NotificationConfig notificationConfig;
    /**
     * Callers must set this through Builder.targetClass before build; build copies whatever the
     * builder holds and performs no null check, so the annotation does not enforce it.
     */
    @NonNull
    private Class<?> targetClass;
    private boolean enabled;
    private ServerListener serverListener;
    private boolean trackEnabled;
    private int retryCount;
    private boolean keepAliveEnabled;
    private String notificationTitle;
    private String notificationContent;
    private String channelId;
    private String notificationText;
    private PushHelper pushHelper;
    /**
     * Same precondition as targetClass: set it with Builder.fallbackClass, or build copies a null
     * here.
     */
    @NonNull
    private Class<?> fallbackClass;
    private int pollSeconds;
    private String deviceId;
    private String pageName;
    private Object extra;
    private String alternateTag;
    private boolean debugMode;
    /**
     * build overwrites the initializers on every field it copies with the Builder's own defaults,
     * so a default changed only here has no effect on built instances; change it in Builder too.
     */
    private String userAgent = "";
    /**
     * Kept as a String, so readers must parse it; "200000" is also the Builder's default.
     */
    private String timeoutMillis = "200000";
    private String deviceModel = "";
    private String apiHost = "";
    private String sessionToken = "";
    private String packageName = "";
    private int logLevel = 0;
    private String appVersion = "";
    private String osVersion = "";
    private String statsUrl = "";
    private String language = "";
    private String channelName = "";
    private String buildFlavor = "";
    private String region = "";
    private String userId = "";
    private String sensorsUrl = "https://analytics.company.example:4006/sa?project=app";
    private String sensorsTestUrl = "http://analytics-test.company.example/sa?project=app_test";
    private String trackingId = "";
    private String sampleRate = "1";
    private String productIdPrefix = "17305_prdid_";
    @NonNull
    private String appName = "";
    private boolean offlineEnabled = false;
    private boolean cacheEnabled = false;
    private int maxRetries = 1;
    /**
     * The five URL fields from here to webUrl are not in Builder and not copied by build, so built
     * instances always carry these initial values.
     */
    private String apiUrl = "https://tool.company.example/";
    private String testApiUrl = "https://test-tool.company.example/";
    private String releaseUrl = "https://tool.company.example/";
    private String testReleaseUrl = "https://test-tool.company.example/";
    private String webUrl = "http://web.company.example/";

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getReleaseUrl() {
        return releaseUrl;
    }

    public String getRegion() {
        return region;
    }

    public String getStatsUrl() {
        return statsUrl;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getLanguage() {
        return language;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    /**
     * Holds the userAgent value when the builder's tracking id was null or empty at build time.
     */
    public String getTrackingId() {
        return trackingId;
    }

    public String getNotificationText() {
        return notificationText;
    }

    public String getTestReleaseUrl() {
        return testReleaseUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getApiHost() {
        return apiHost;
    }

    /**
     * Built instances report true unless Builder.enabled(false) was called, because the Builder
     * starts at true even though this field starts at false.
     */
    public boolean isEnabled() {
        return enabled;
    }

    public boolean isOfflineEnabled() {
        return offlineEnabled;
    }

    public boolean isTrackEnabled() {
        return trackEnabled;
    }

    /**
     * Defaults to 1 for built instances, from the Builder's initializer, not to the 0 this field
     * would otherwise hold.
     */
    public int getPollSeconds() {
        return pollSeconds;
    }

    public String getTestApiUrl() {
        return testApiUrl;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    /**
     * Returns the String as stored, for example "200000" by default; no numeric check is applied
     * anywhere in this class.
     */
    public String getTimeoutMillis() {
        return timeoutMillis;
    }

    public List<Class<?>> getHookClasses() {
        return hookClasses;
    }

    public PushHelper getPushHelper() {
        return pushHelper;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getBuildFlavor() {
        return buildFlavor;
    }

    public boolean isKeepAliveEnabled() {
        return keepAliveEnabled;
    }

    public String getPageName() {
        return pageName;
    }

    public String getSensorsUrl() {
        return sensorsUrl;
    }

    public ServerListener getServerListener() {
        return serverListener;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public String getSensorsTestUrl() {
        return sensorsTestUrl;
    }

    /**
     * Returns the value build copied from Builder.maxRetries, not the initializer 1 declared
     * above.
     */
    @Deprecated
    public int getMaxRetries() {
        return maxRetries;
    }

    /**
     * Each setter stores its argument exactly as given, including null or empty values, and
     * returns this so calls can be chained in any order; only the last call for a field counts. No
     * setter validates anything, and build checks nothing beyond the tracking id fallback.
     */
    public static final class Builder {
        private String alternateTag;
        private String notificationTitle;
        private boolean keepAliveEnabled;
        private String channelId;
        private String pageName;
        private String notificationText;
        @NonNull
        private Class<?> targetClass;
        private int retryCount;
        private List<Class<?>> hookClasses;
        private String notificationContent;
        private NotificationConfig notificationConfig;
        private int maxRetries;
        private boolean trackEnabled;
        @NonNull
        private Class<?> fallbackClass;
        private PushHelper pushHelper;
        private ServerListener serverListener;
        private Object extra;
        private String deviceId;
        private boolean debugMode;
        /**
         * Starts at 1, so a config built without calling pollSeconds reports 1.
         */
        private int pollSeconds = 1;
        private String userAgent = "";
        private String timeoutMillis = "200000";
        private String deviceModel = "";
        private String apiHost = "";
        private String sessionToken = "";
        private String packageName = "";
        private int logLevel = 0;
        private String appVersion = "";
        private String osVersion = "";
        private String statsUrl = "";
        private String language = "";
        private String channelName = "";
        private String buildFlavor = "";
        private String region = "";
        private String userId = "";
        private String sensorsUrl = "https://analytics.company.example:4006/sa?project=app";
        private String sensorsTestUrl = "http://analytics-test.company.example/sa?project=app_test";
        private String trackingId = "";
        private String sampleRate = "1";
        private String productIdPrefix = "17305_prdid_";
        private String defaultTag = "bbznet";
        /**
         * Starts at true, so features gated on isEnabled are on unless explicitly disabled.
         */
        private boolean enabled = true;
        @NonNull
        private String appName = "";
        private boolean offlineEnabled = false;
        private boolean cacheEnabled = false;

        public Builder appVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder pushHelper(PushHelper pushHelper) {
            this.pushHelper = pushHelper;
            return this;
        }

        public Builder timeoutMillis(String timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
            return this;
        }

        /**
         * Also serves as the tracking id when trackingId is left null or empty at build time.
         */
        public Builder userAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        /**
         * The annotation is a hint only; passing null is stored and later copied by build.
         */
        public Builder appName(@NonNull String appName) {
            this.appName = appName;
            return this;
        }

        public Builder sensorsTestUrl(String sensorsTestUrl) {
            this.sensorsTestUrl = sensorsTestUrl;
            return this;
        }

        public Builder deviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
            return this;
        }

        public Builder channelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder language(String language) {
            this.language = language;
            return this;
        }

        public Builder packageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder trackEnabled(boolean trackEnabled) {
            this.trackEnabled = trackEnabled;
            return this;
        }

        public Builder enabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder sensorsUrl(String sensorsUrl) {
            this.sensorsUrl = sensorsUrl;
            return this;
        }

        public Builder channelName(String channelName) {
            this.channelName = channelName;
            return this;
        }

        public Builder osVersion(String osVersion) {
            this.osVersion = osVersion;
            return this;
        }

        /**
         * Must be called before build with a non-null class; nothing else fills targetClass.
         */
        public Builder targetClass(@NonNull Class<?> targetClass) {
            this.targetClass = targetClass;
            return this;
        }

        /**
         * Creates a new AppConfig on every call and copies every builder field into it. The
         * builder stays usable afterwards, and a later build starts from the same accumulated
         * values. Object fields such as pushHelper and serverListener are shared by reference
         * between the builder and every config built from it.
         */
        public AppConfig build() {
            AppConfig appConfig = new AppConfig();
            appConfig.packageName = packageName;
            appConfig.appVersion = appVersion;
            appConfig.userId = userId;
            appConfig.userAgent = userAgent;
            appConfig.productIdPrefix = productIdPrefix;
            appConfig.sensorsUrl = sensorsUrl;
            appConfig.buildFlavor = buildFlavor;
            appConfig.region = region;
            appConfig.timeoutMillis = timeoutMillis;
            appConfig.osVersion = osVersion;
            appConfig.sessionToken = sessionToken;
            appConfig.language = language;
            appConfig.sampleRate = sampleRate;
            appConfig.sensorsTestUrl = sensorsTestUrl;
            appConfig.trackingId = trackingId;
            appConfig.channelName = channelName;
            appConfig.apiHost = apiHost;
            appConfig.statsUrl = statsUrl;
            appConfig.deviceModel = deviceModel;
            appConfig.logLevel = logLevel;
            appConfig.debugMode = debugMode;
            appConfig.pollSeconds = pollSeconds;
            appConfig.notificationConfig = notificationConfig;
            appConfig.enabled = enabled;
            appConfig.pageName = pageName;
            appConfig.channelId = channelId;
            appConfig.trackEnabled = trackEnabled;
            appConfig.serverListener = serverListener;
            appConfig.targetClass = targetClass;
            appConfig.fallbackClass = fallbackClass;
            appConfig.appName = appName;
            appConfig.retryCount = retryCount;
            appConfig.extra = extra;
            appConfig.hookClasses = hookClasses;
            appConfig.notificationTitle = notificationTitle;
            appConfig.notificationText = notificationText;
            appConfig.offlineEnabled = offlineEnabled;
            appConfig.cacheEnabled = cacheEnabled;
            appConfig.pushHelper = pushHelper;
            appConfig.notificationContent = notificationContent;
            appConfig.deviceId = deviceId;
            appConfig.alternateTag = alternateTag;
            appConfig.keepAliveEnabled = keepAliveEnabled;
            appConfig.maxRetries = maxRetries;
            // These static calls take effect during build itself, so each build call, not only the
            // first, pushes its debugMode to both classes, and the most recent build decides the
            // flag they hold.
            BlockCanaryGate.setDebug(debugMode);
            DebugLog.setDebug(debugMode);
            // without a tracking id the user agent is used instead
            if (TextUtils.isEmpty(trackingId)) {
                // For example, with trackingId left at "" and userAgent "agentX", the built config
                // reports getTrackingId() as "agentX"; if userAgent is also "", the tracking id
                // stays "".
                appConfig.trackingId = userAgent;
            }
            // The instance is returned without validating targetClass, fallbackClass or appName.
            return appConfig;
        }

        /**
         * Stored as given; negative or zero values are not rejected here.
         */
        public Builder retryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder keepAliveEnabled(boolean keepAliveEnabled) {
            this.keepAliveEnabled = keepAliveEnabled;
            return this;
        }

        public Builder pageName(String pageName) {
            this.pageName = pageName;
            return this;
        }

        public Builder alternateTag(String alternateTag) {
            this.alternateTag = alternateTag;
            return this;
        }

        /**
         * A null or empty value here makes build substitute the current userAgent value instead.
         */
        public Builder trackingId(String trackingId) {
            this.trackingId = trackingId;
            return this;
        }

        public Builder productIdPrefix(String productIdPrefix) {
            this.productIdPrefix = productIdPrefix;
            return this;
        }

        /**
         * Besides being copied into the config, this flag is passed to BlockCanaryGate and
         * DebugLog when build runs.
         */
        public Builder debugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        public Builder apiHost(String apiHost) {
            this.apiHost = apiHost;
            return this;
        }

        public Builder offlineEnabled(boolean offlineEnabled) {
            this.offlineEnabled = offlineEnabled;
            return this;
        }

        public Builder buildFlavor(String buildFlavor) {
            this.buildFlavor = buildFlavor;
            return this;
        }

        public Builder sessionToken(String sessionToken) {
            this.sessionToken = sessionToken;
            return this;
        }

        public Builder statsUrl(String statsUrl) {
            this.statsUrl = statsUrl;
            return this;
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        /**
         * No range check is applied: 0 or negative values are stored as is and replace the default
         * of 1.
         */
        public Builder pollSeconds(int pollSeconds) {
            this.pollSeconds = pollSeconds;
            return this;
        }

        public Builder logLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        /**
         * Must be called before build with a non-null class; like targetClass, build copies it
         * without a check.
         */
        public Builder fallbackClass(@NonNull Class<?> fallbackClass) {
            this.fallbackClass = fallbackClass;
            return this;
        }
    }
}
