package com.obraren.tool.network.request;

/**
 * 请求调用句柄
 */
public interface RequestCall {

}
