package unnamed;

import android.content.Context;

/**
 * Holds the app's modules; the battery handler keeps the last battery state it was told.
 */
public final class ModuleManager {

    private static final ModuleManager instance = new ModuleManager();

    private final BatteryHandler batteryHandler = new BatteryHandler();

    private ModuleManager() {
    }

    public static ModuleManager getInstance() {
        return instance;
    }

    public BatteryHandler getBatteryHandler() {
        return batteryHandler;
    }

    public static class BatteryHandler {
        private volatile String level;
        private volatile boolean charging;

        public void onBatteryChanged(Context context, String level, boolean charging) {
            this.level = level;
            this.charging = charging;
        }

        public String getLevel() {
            return level;
        }

        public boolean isCharging() {
            return charging;
        }
    }
}
