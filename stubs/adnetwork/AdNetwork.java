// Stand-in for the ad networks, outside services that this build cannot reach (see the README).
package adnetwork;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the ad networks (outside services that this build cannot reach). A request answers
 * "no fill" on the main thread, unless a test's own call to {@link #setFill} made it fill at an
 * ecpm. A shown banner is a text view in its container; a full-screen ad shows and closes at once,
 * a reward ad rewarding first.
 */
public final class AdNetwork {

    public static final int CODE_NO_FILL = 20001;

    public interface LoadCallback {
        void onFill(double ecpm);

        void onNoFill(int code, String message);
    }

    public interface ShowCallback {
        void onShow();

        void onReward();

        void onClose();
    }

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static volatile Double fillEcpm;

    private AdNetwork() {
    }

    /** Tests only: fill every request at this ecpm, or (null) at none. */
    public static void setFill(Double ecpm) {
        fillEcpm = ecpm;
    }

    public static void request(String adId, LoadCallback callback) {
        final Double ecpm = fillEcpm;
        mainHandler.post(() -> {
            if (ecpm == null) {
                callback.onNoFill(CODE_NO_FILL, "no fill: " + adId);
            } else {
                callback.onFill(ecpm);
            }
        });
    }

    public static void show(Activity activity, String adId, ViewGroup container, boolean reward, ShowCallback callback) {
        if (container != null) {
            TextView banner = new TextView(activity);
            banner.setText("AD " + adId);
            container.addView(banner);
            callback.onShow();
            return;
        }
        callback.onShow();
        if (reward) {
            callback.onReward();
        }
        callback.onClose();
    }
}
