package com.obraren.tool.utils;

/**
 * The process-wide debug flag of the tool module's logging.
 */
public final class DebugLog {

    /**
     * A separate flag from BlockCanaryGate's; setting one leaves the other as it is.
     */
    private static volatile boolean debug;

    private DebugLog() {
    }

    public static void setDebug(boolean debug) {
        DebugLog.debug = debug;
    }

    public static boolean isDebug() {
        return debug;
    }
}
