package com.xm.ark.adcore.web.net;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.xm.ark.adcore.core.SdkEntry;

import java.util.function.Consumer;

import unnamed.NetResult;

/**
 * Asks the SDK's server (the host setting of SdkEntry) for the web task's award.
 */
public class WebViewNetController {

    public static final String PATH_TASK_AWARD = "/api/web/task/award";

    private final RequestQueue queue;

    public WebViewNetController(Context context) {
        // Each controller starts its own request queue; the application context keeps the queue
        // from holding an Activity.
        queue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /** The reply is the award itself; a transport or parse error is a failure. */
    public void requestTaskAward(Consumer<NetResult<Award>> consumer) {
        queue.add(new JsonObjectRequest(Request.Method.POST, SdkEntry.getServerHost() + PATH_TASK_AWARD, null, reply -> {
            Award award;
            try {
                award = JSON.parseObject(reply.toString(), Award.class);
            } catch (RuntimeException e) {
                consumer.accept(NetResult.failure());
                return;
            }
            consumer.accept(NetResult.success(award));
        }, error -> consumer.accept(NetResult.failure())));
    }
}
