package unnamed;

/**
 * Keeps when the algorithm strategy was last refreshed: a strategy group that uses it asks for a
 * refresh.
 */
public final class AlgStrategyManager {

    private static final AlgStrategyManager instance = new AlgStrategyManager();
    private volatile long refreshedAt;

    private AlgStrategyManager() {
    }

    public static AlgStrategyManager getInstance() {
        return instance;
    }

    public void refresh() {
        // Wall-clock milliseconds. Volatile, so a read on another thread sees the latest refresh.
        refreshedAt = System.currentTimeMillis();
    }
}
