package com.obraren.tool.network.request;

import com.android.volley.RetryPolicy;

import java.util.HashMap;

/**
 * 封装一次请求所需的参数
 */
public class RequestConfig {
    /**
     * 真实请求的url
     */
    private final String url;

    /**
     * 请求头
     */
    private final HashMap<String, String> headers;

    /**
     * 请求参数
     */
    private final HashMap<String, Object> params;

    /**
     * 提交请求的方法
     */
    private final int method;

    private RetryPolicy retryPolicy;

    public RequestConfig(int method, String url, HashMap<String, String> headers, HashMap<String, Object> params,
                               RetryPolicy retryPolicy) {
        this.method = method;
        this.url = url;
        this.headers = headers;
        this.params = params;
        this.retryPolicy = retryPolicy;
    }

    public String getUrl() {
        return url;
    }

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }

    public int getMethod() {
        return method;
    }
}
