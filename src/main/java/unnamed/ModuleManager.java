package unnamed;

import android.content.Context;

/**
 * Holds the app's modules; no module of this app acts on the battery state it is told.
 */
public final class ModuleManager {

    private static final ModuleManager instance = new ModuleManager();

    /**
     * One handler for the app's whole run, shared by every caller of getBatteryHandler.
     */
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
        /**
         * The level arrives as text. Both it and charging are dropped here.
         */
        public void onBatteryChanged(Context context, String level, boolean charging) {
        }
    }
}
