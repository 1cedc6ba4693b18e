/*
 * Sends every ad-config request on one Volley queue to SdkEntry.getServerHost() plus a fixed path.
 * send unwraps the reply, so listeners receive only its data object. requestPosition also parses
 * that object into a PositionConfigBean and reports a parse failure as a ParseError on the same
 * error listener. The other three requests are bodyless GETs that pass the raw data object on.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.core.SdkEntry;
import com.xm.ark.base.net.QuavafenServerError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the SDK's server (the host setting of SdkEntry) for ad configs. A reply is an envelope
 * {code, msg, data}: code 0 hands data on, any other code is a server error.
 */
class PositionConfigNetController {

    static final String PATH_POSITION_CONFIG = "/api/ad/position/config";
    static final String PATH_PROD_ID_MAPPING = "/api/ad/prodid/mapping";
    static final String PATH_HIGH_ECPM = "/api/ad/highecpm/config";
    static final String PATH_PRELOAD = "/api/ad/preload/config";

    private final RequestQueue queue;

    PositionConfigNetController(Context context) {
        // One queue per controller. Volley delivers both listener callbacks on the main thread.
        queue = Volley.newRequestQueue(context);
    }

    void requestPosition(String adProdId, String useCache, Double cacheTime, int presenterType,
                         Response.Listener<PositionConfigBean> listener, Response.ErrorListener errorListener) {
        JSONObject body = new JSONObject();
        // A null useCache or cacheTime leaves its key out of the body. A NaN or infinite cacheTime
        // throws, which skips the keys after it, but the request is still sent.
        try {
            body.put("adProdId", adProdId);
            body.put("useCache", useCache);
            body.put("cacheTime", cacheTime);
            body.put("presenterType", presenterType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(Request.Method.POST, PATH_POSITION_CONFIG, body, data -> {
            PositionConfigBean bean;
            try {
                // The data object is serialized again so that fastjson can map it onto the bean.
                // The empty object that send substitutes for missing data gives a bean of default
                // fields, which isEmpty reports as empty.
                bean = JSON.parseObject(data.toString(), PositionConfigBean.class);
            } catch (RuntimeException e) {
                // Returning right after the error keeps the success listener from also running for
                // this reply.
                errorListener.onErrorResponse(new ParseError(e));
                return;
            }
            listener.onResponse(bean);
        }, errorListener);
    }

    void fetchProdIds(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        send(Request.Method.GET, PATH_PROD_ID_MAPPING, null, listener, errorListener);
    }

    void requestHighEcpm(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        send(Request.Method.GET, PATH_HIGH_ECPM, null, listener, errorListener);
    }

    void requestPreLoad(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        send(Request.Method.GET, PATH_PRELOAD, null, listener, errorListener);
    }

    private void send(int method, String path, JSONObject body, Response.Listener<JSONObject> onData,
                      Response.ErrorListener errorListener) {
        queue.add(new JsonObjectRequest(method, SdkEntry.getServerHost() + path, body, reply -> {
            // A missing or non-numeric code reads as -1, so that reply counts as a server error.
            int code = reply.optInt("code", -1);
            if (code != 0) {
                errorListener.onErrorResponse(new QuavafenServerError(code, reply.optString("msg")));
                return;
            }
            JSONObject data = reply.optJSONObject("data");
            // Missing or non-object data becomes an empty object, so onData never receives null.
            onData.onResponse(data == null ? new JSONObject() : data);
        }, errorListener));
    }
}
