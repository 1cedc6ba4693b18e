package com.obraren.tool.network;

import android.app.Application;

import com.obraren.tool.network.core.RequestDispatcher;
import com.obraren.tool.network.core.RequestFactory;
import com.obraren.tool.network.request.DefaultRequestBuilder;
import com.obraren.tool.network.request.RequestBuilder;
import com.obraren.tool.network.request.RequestMethodSetter;

/**
 * 程序入口
 */
public class Network {

    /**
     * 设置 config
     */
    public static RequestFactory.Builder init(Application application) {
        //设置这个就好
        RequestDispatcher.getInstance().setApplication(application);
        return new RequestFactory.Builder();
    }

    /**
     * 暴露方法给外部设置url， method
     *
     * @return RequestMethodSetter
     */
    private static RequestMethodSetter createBuilder() {
        return new DefaultRequestBuilder();
    }

    public static RequestBuilder post(String url) {
        return createBuilder().post(url);
    }

    public static RequestBuilder get(String url) {
        return createBuilder().get(url);
    }
}
