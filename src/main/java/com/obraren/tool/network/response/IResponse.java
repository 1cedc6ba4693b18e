package com.obraren.tool.network.response;

/**
 * Receives a request's parsed data, or the code and message of its failure.
 */
public interface IResponse<T> {
    void onSuccess(T data);

    /**
     * The code is a string: the server's error code, an HTTP status, or one of ErrorMapper's
     * negative codes.
     */
    void onFailure(String code, String message);
}
