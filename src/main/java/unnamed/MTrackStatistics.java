/*
 * Reports three stages of ad tracking as statistics events that differ only in their event name.
 * Each one flattens the same fields of a TrackingStatistics bean into string properties.
 */
package unnamed;

import com.xm.ark.adcore.ad.statistics.bean.TrackingStatistics;
import com.xm.ark.adcore.core.SdkEntry;
import com.xm.ark.statistics.StatisticsManager;

import java.util.HashMap;

/**
 * Sends the tracking of an ad load at its start, at each load and at its end.
 */
public final class MTrackStatistics {

    private MTrackStatistics() {
    }

    public static void onTrackStart(TrackingStatistics bean) {
        send("ad_track_start", bean);
    }

    public static void onLoadStart(TrackingStatistics bean) {
        send("ad_load_start", bean);
    }

    public static void onTrackFinish(TrackingStatistics bean) {
        send("ad_track_finish", bean);
    }

    private static void send(String event, TrackingStatistics bean) {
        // With no application registered yet, the event is dropped rather than sent.
        if (SdkEntry.getApplication() == null) {
            return;
        }
        HashMap<String, String> properties = new HashMap<>();
        properties.put("scene_id", bean.getSceneId());
        properties.put("session_id", bean.getSessionId());
        properties.put("ad_scene", bean.getAdScene());
        // Non-string fields go through String.valueOf, so success arrives as "true" or "false" and
        // numbers arrive as their decimal text.
        properties.put("success", String.valueOf(bean.isSuccess()));
        properties.put("error_code", String.valueOf(bean.getErrorCode()));
        properties.put("ecpm", String.valueOf(bean.getEcpm()));
        properties.put("elapsed", String.valueOf(bean.getElapsed()));
        StatisticsManager.getIns(SdkEntry.getApplication()).doStatistics(event, properties);
    }
}
