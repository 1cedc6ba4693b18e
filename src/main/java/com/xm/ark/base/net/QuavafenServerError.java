package com.xm.ark.base.net;

import com.android.volley.VolleyError;

/**
 * An error that the SDK's server declared in its reply.
 */
public class QuavafenServerError extends VolleyError {
    /**
     * A code from the server's reply, separate from the HTTP status. As a VolleyError it fits
     * Volley's error callbacks.
     */
    private final int errorCode;

    public QuavafenServerError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
