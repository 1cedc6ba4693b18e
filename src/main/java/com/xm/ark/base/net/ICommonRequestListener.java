package com.xm.ark.base.net;

/**
 * Receives a request's result, or its error message.
 */
public interface ICommonRequestListener<T> {
    /**
     * T is the result type the request hands back; failures carry only text.
     */
    void onSuccess(T data);

    void onFail(String message);
}
