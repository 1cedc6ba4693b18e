package unnamed;

import android.util.Log;

/**
 * The ad SDK's log, at Android's priority levels (1 is the lowest, taken as debug).
 */
public final class LogUtils {

    private static final String TAG = "AdSdk";

    private LogUtils() {
    }

    public static void log(int level, String message) {
        // Levels below DEBUG are raised to it: 1 logs at 3, while ERROR stays.
        Log.println(Math.max(level, Log.DEBUG), TAG, message);
    }
}
