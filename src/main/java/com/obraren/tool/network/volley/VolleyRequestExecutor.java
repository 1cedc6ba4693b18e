package com.obraren.tool.network.volley;

import android.app.Application;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.obraren.step_obraren.StringCrypto;
import com.obraren.tool.network.core.BaseResponseHandler;
import com.obraren.tool.network.core.ResponseBean;
import com.obraren.tool.network.request.RequestCall;
import com.obraren.tool.network.request.RequestConfig;
import com.obraren.tool.network.response.IResponse;

import java.lang.reflect.ParameterizedType;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class VolleyRequestExecutor extends BaseResponseHandler {
    private final RequestQueue queue;

    public VolleyRequestExecutor(Application application) {
        this.queue = Volley.newRequestQueue(application);
    }

    @Override
    public <T> RequestCall send(RequestConfig configuration, IResponse<T> responseHandler) {
        VolleyJsonRequest request = new VolleyJsonRequest(
                toVolleyMethod(configuration.getMethod()),
                filterUrl(configuration.getUrl()), buildBody(configuration.getParams()),
                filterParams(configuration.getHeaders()),
                configuration.getRetryPolicy(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                parseResponse(responseHandler, jsonObject);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                handleError(responseHandler, volleyError);
            }
        });
        queue.add(request);
        return this;
    }

    private <T> void parseResponse(IResponse<T> responseHandler, JSONObject json) {
        try {
            boolean isList = false;
            if (json.has(StringCrypto.decrypt(""))) {
                Object array = json.get(StringCrypto.decrypt(""));
                if (array != null && array instanceof JSONArray) {
                    isList = true;
                }
            }
            ParameterizedType type = isList ? getListResponseType(responseHandler) : getResponseType(responseHandler);
            ResponseBean<T> responseBean = JSON.parseObject(json.toString(), type);
            notifySuccess(responseHandler, responseBean);
        } catch (JSONException e) {
            e.printStackTrace();
            notifyFailure(responseHandler, new ParseError());
        } catch (org.json.JSONException e) {
            e.printStackTrace();
            notifyFailure(responseHandler, new ParseError());
        }
    }

    private <T> void notifySuccess(IResponse<T> responseHandler, ResponseBean<T> responseBean) {
        if (responseHandler != null) {
            responseHandler.onSuccess(responseBean.data);
        }
    }

    private void handleError(IResponse responseHandler, VolleyError volleyError) {
        notifyFailure(responseHandler, volleyError);
    }

    private <T> void notifyFailure(IResponse<T> responseHandler, VolleyError error) {
        if (responseHandler != null) {
            Pair<String, String> errorStr = ErrorMapper.map(error);
            responseHandler.onFailure(errorStr.first, errorStr.second);
        }
    }

    private JSONObject buildBody(HashMap<String, Object> params) {
        JSONObject paramsJson = new JSONObject();
        if (params != null) {
            Set<String> keys = params.keySet();
            for (String key : keys) {
                try {
                    paramsJson.put(key, params.get(key));
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        JSONObject body = new JSONObject();
        try {
            body.put(StringCrypto.decrypt(""), paramsJson);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * 将请求构建时的方法编号（1~4）转换为 Volley 的请求方法
     */
    private int toVolleyMethod(int method) {
        switch (method) {
            case 1:
                return Request.Method.GET;
            case 2:
                return Request.Method.POST;
            case 3:
                return Request.Method.PUT;
            case 4:
                return Request.Method.DELETE;
            default:
                return Request.Method.TRACE;
        }
    }

    private final RequestQueue.RequestFilter filter = new RequestQueue.RequestFilter() {
        @Override
        public boolean apply(Request<?> request) {
            return true;
        }
    };
}
