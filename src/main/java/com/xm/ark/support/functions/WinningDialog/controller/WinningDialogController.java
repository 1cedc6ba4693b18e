/*
 * Lazy singleton holding one Volley queue for both double requests. Each request POSTs JSON to
 * SdkEntry's host plus a fixed path and publishes exactly one event: the doubled event when the
 * reply's code is 0, otherwise the failed one.
 */
package com.xm.ark.support.functions.WinningDialog.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.xm.ark.adcore.core.SdkEntry;
import com.xm.ark.base.common.events.ThirdPartyDataEvent;
import com.xm.ark.base.common.events.WheelEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the SDK's server to double a reward and posts the result on EventBus: a WheelEvent (12
 * doubled, 11 failed) or a ThirdPartyDataEvent (1 doubled, 2 failed).
 */
public final class WinningDialogController {

    public static final String PATH_COIN_DOUBLE = "/api/reward/coin/double";
    public static final String PATH_THIRD_PARTY_DOUBLE = "/api/reward/thirdparty/double";

    /**
     * volatile so the double-checked locking in getIns publishes a fully built controller.
     */
    private static volatile WinningDialogController instance;
    private final RequestQueue queue;

    /**
     * The application context keeps the queue from holding an activity; contexts passed to later
     * getIns calls are ignored.
     */
    private WinningDialogController(Context context) {
        queue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static WinningDialogController getIns(Context context) {
        if (instance == null) {
            synchronized (WinningDialogController.class) {
                if (instance == null) {
                    instance = new WinningDialogController(context);
                }
            }
        }
        return instance;
    }

    public void requestWheelCoinDouble(String coinDetailId, int businessType, int coinDetailType) {
        JSONObject body = new JSONObject();
        try {
            // A null coinDetailId removes that key under Android's JSONObject.put, so the body is
            // sent without it.
            body.put("coinDetailId", coinDetailId);
            body.put("businessType", businessType);
            body.put("coinDetailType", coinDetailType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(PATH_COIN_DOUBLE, body, new WheelEvent(12, null), new WheelEvent(11, null));
    }

    public void thirdPartyDouble(String requestJson) {
        JSONObject body;
        try {
            // Malformed JSON fails before any network call, posting the failed event at once on
            // the caller's thread.
            body = new JSONObject(requestJson);
        } catch (JSONException e) {
            EventBus.getDefault().post(new ThirdPartyDataEvent(2, null));
            return;
        }
        post(PATH_THIRD_PARTY_DOUBLE, body, new ThirdPartyDataEvent(1, null), new ThirdPartyDataEvent(2, null));
    }

    private void post(String path, JSONObject body, Object doubled, Object failed) {
        // A reply lacking code reads as -1 and counts as a failure. Volley delivers both callbacks
        // on the main thread, so the events are posted from there.
        queue.add(new JsonObjectRequest(Request.Method.POST, SdkEntry.getServerHost() + path, body,
                reply -> EventBus.getDefault().post(reply.optInt("code", -1) == 0 ? doubled : failed),
                error -> EventBus.getDefault().post(failed)));
    }
}
