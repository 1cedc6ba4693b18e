package unnamed;

/**
 * Whether the web task can still be done today.
 */
public final class WebTaskStatus {

    /**
     * Starts true, and nothing here sets it back once it is marked unavailable.
     */
    private static volatile boolean available = true;

    private WebTaskStatus() {
    }

    public static void markUnavailable() {
        available = false;
    }

    public static boolean isAvailable() {
        return available;
    }
}
