package com.obraren.tool.network.request;

import com.obraren.tool.network.response.IResponse;

/**
 * 设置url,method后的后续操作,是一种request初始化,与真正的请求操作的中间层
 */
public interface RequestBuilder {
    /**
     * 添加请求参数，数据格式为JSON
     *
     * @param key 参数名
     * @param val 值
     * @return RequestBuilder
     */
    RequestBuilder addParam(String key, Object val);

    /**
     * 发送请求
     *
     * @param responseHandler IResponse，接收解析后的结果
     * @param <T> T是后台返回的真正数据解析后的类型，比如IResponse<List<SignIn>> T是 List<SignIn>
     * @return RequestCall
     */
    <T> RequestCall send(IResponse<T> responseHandler);
}
