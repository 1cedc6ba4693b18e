package com.xm.ark.base.common.ad;

/**
 * Holds the double request that the app hands the next reward dialog.
 */
public final class DoubleRequestSaver {

    /**
     * One process-wide slot, null until the first save; whatever it references stays reachable
     * until it is replaced.
     */
    private static IGeneralDialogDoubleRequest request;

    private DoubleRequestSaver() {
    }

    public static void save(IGeneralDialogDoubleRequest doubleRequest) {
        request = doubleRequest;
    }

    /**
     * peek does not clear the slot, so every later peek sees the same request until the next save.
     */
    public static IGeneralDialogDoubleRequest peek() {
        return request;
    }
}
