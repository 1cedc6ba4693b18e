package com.obraren.tool.network.core;

import com.obraren.tool.network.request.RequestCall;
import com.obraren.tool.network.request.RequestConfig;
import com.obraren.tool.network.response.IResponse;

/**
 * 发送请求接口定义
 */
public interface RequestSender extends RequestCall {
    /**
     * 发送请求
     *
     * @param configuration   请求配置
     * @param responseHandler 响应处理
     * @param <T>             T是返回的数据类型
     * @return RequestCall
     */
    <T> RequestCall send(RequestConfig configuration, IResponse<T> responseHandler);
}
