package com.obraren.tool.utils;

/**
 * Process-wide debug switch of the tool module: block detection runs only while it is on. It also
 * names the server host, a setting (system property {@value #SERVER_HOST_PROPERTY}).
 */
public final class BlockCanaryGate {

    public static final String SERVER_HOST_PROPERTY = "wallpaper.server.host";
    private static final String DEFAULT_SERVER_HOST = "http://127.0.0.1:8080";

    /**
     * Volatile, so a switch set on one thread is seen by every other.
     */
    private static volatile boolean debug;

    private BlockCanaryGate() {
    }

    public static boolean isEnabled() {
        return debug;
    }

    public static void setDebug(boolean debug) {
        BlockCanaryGate.debug = debug;
    }

    public static String getServerHost() {
        // The property is read on every call; unset, it falls back to the local loopback address.
        return System.getProperty(SERVER_HOST_PROPERTY, DEFAULT_SERVER_HOST);
    }
}
