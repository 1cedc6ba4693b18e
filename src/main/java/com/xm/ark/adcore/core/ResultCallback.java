package com.xm.ark.adcore.core;

/**
 * 提供给上层获取到SDK内部的信息的回调接口
 */
public interface ResultCallback<T> {
    void onResult(T data);
}
