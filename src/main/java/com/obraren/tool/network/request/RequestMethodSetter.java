package com.obraren.tool.network.request;

/**
 * 设置Get/Post的方法即定义url后的下一步，后续请求的封装起点
 */
public interface RequestMethodSetter {
    RequestBuilder get(String url);

    RequestBuilder post(String url);
}
