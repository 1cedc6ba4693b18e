/*
 * Carries the code and message that the server put in its reply envelope, set after construction.
 * ErrorMapper reads errorCode and toastMsg from it.
 */
package com.obraren.tool.network.volley;

import com.android.volley.VolleyError;

/**
 * An error that the server declared in its reply envelope.
 */
public class CommonServerError extends VolleyError {
    private int code;
    /**
     * Handed to onFailure as a string, for example 1001 becomes "1001".
     */
    private int errorCode;
    private String toastMsg;

    public CommonServerError(String message) {
        super(message);
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getToastMsg() {
        return toastMsg;
    }

    public void setToastMsg(String toastMsg) {
        this.toastMsg = toastMsg;
    }
}
