package com.obraren.tool.network.core;

/**
 * The reply envelope; only its data is handed on.
 */
public class ResponseBean<T> {
    /**
     * Null unless the parsed reply filled it.
     */
    public T data;
}
