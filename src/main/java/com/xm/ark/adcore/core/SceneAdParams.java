/*
 * Mutable holder of the app's SDK settings, handed to SdkEntry.init and read back through
 * SdkEntry's static getters.
 */
package com.xm.ark.adcore.core;

/**
 * The app's settings for the ad SDK.
 */
public class SceneAdParams {
    private boolean debug;
    private boolean enableMTrack;
    /**
     * The default host when setServerHost is never called; SdkEntry.getServerHost trims one
     * trailing slash from whatever is held here.
     */
    private String serverHost = "http://127.0.0.1:8080";
    /**
     * Final with no setter, so getAppParam returns the value fixed here for every instance.
     */
    private final String appParam = "";
    /**
     * Stays null until setAuditModeHandler is called.
     */
    private ResultCallback<Boolean> auditModeHandler;

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isEnableMTrack() {
        return enableMTrack;
    }

    public void setEnableMTrack(boolean enableMTrack) {
        this.enableMTrack = enableMTrack;
    }

    /** The SDK's server: a setting of the app. */
    public String getServerHost() {
        return serverHost;
    }

    public void setServerHost(String serverHost) {
        this.serverHost = serverHost;
    }

    public String getAppParam() {
        return appParam;
    }

    public ResultCallback<Boolean> getAuditModeHandler() {
        return auditModeHandler;
    }

    public void setAuditModeHandler(ResultCallback<Boolean> auditModeHandler) {
        this.auditModeHandler = auditModeHandler;
    }
}
