package com.obraren.tool.network.request;

import com.android.volley.RetryPolicy;
import com.obraren.tool.network.core.RequestDispatcher;
import com.obraren.tool.network.response.IResponse;

import java.util.HashMap;

/**
 * 记录url、method、params、RetryPolicy，发送时交给 RequestDispatcher。
 * method: 1 为 GET，2 为 POST
 */
public class DefaultRequestBuilder implements RequestMethodSetter, RequestBuilder {

    private String url;
    private int method;
    private HashMap<String, String> headers;

    private RetryPolicy retryPolicy;

    private HashMap<String, Object> params;

    @Override
    public RequestBuilder get(String url) {
        setMethodAndUrl(1, url);
        return this;
    }

    @Override
    public RequestBuilder post(String url) {
        setMethodAndUrl(2, url);
        return this;
    }

    @Override
    public <T> RequestCall send(IResponse<T> responseHandler) {
        return RequestDispatcher.getInstance().submit(new RequestConfig(method, url, headers, params, retryPolicy), responseHandler);
    }

    @Override
    public RequestBuilder addParam(String key, Object val) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(key, val);
        return this;
    }

    private void setMethodAndUrl(int method, String url) {
        this.method = method;
        this.url = url;
    }

}
