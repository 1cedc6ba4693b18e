package com.obraren.tool.network.core;

import android.app.Application;

import com.obraren.tool.network.request.RequestCall;
import com.obraren.tool.network.request.RequestConfig;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.network.volley.VolleyRequestExecutor;

/**
 * 调度请求
 */
public class RequestDispatcher {

    private Application application;
    private RequestSender executor;

    private RequestDispatcher() {
    }

    /**
     * 设置application
     *
     * @param application
     */
    public void setApplication(Application application) {
        this.application = application;
    }

    public <T> RequestCall execute(RequestSender sender, RequestConfig configuration, IResponse<T> responseHandler) {
        if (sender == null) {
            sender = getExecutor();
        }
        return sender.send(configuration, responseHandler);
    }

    private RequestSender getExecutor() {
        if (executor == null) {
            executor = new VolleyRequestExecutor(application);
        }
        return executor;
    }

    public <T> RequestCall submit(RequestConfig requestConfig, IResponse<T> responseHandler) {
        return execute(null, requestConfig, responseHandler);
    }

    private static class SingletonHolder {
        private static final RequestDispatcher INSTANCE = new RequestDispatcher();
    }

    public static RequestDispatcher getInstance() {
        return SingletonHolder.INSTANCE;
    }
}
