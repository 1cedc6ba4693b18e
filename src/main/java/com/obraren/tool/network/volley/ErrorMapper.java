/*
 * Maps a Volley error to a code and message pair. Server errors are checked first, then parse,
 * timeout and missing connection, then any HTTP status. Anything else falls back to the network
 * code.
 */
package com.obraren.tool.network.volley;

import android.util.Pair;

import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * Turns a Volley error into the code and message handed to IResponse.onFailure.
 */
public final class ErrorMapper {

    public static final String CODE_NETWORK = "-1";
    public static final String CODE_PARSE = "-2";
    public static final String CODE_TIMEOUT = "-3";

    private ErrorMapper() {
    }

    public static Pair<String, String> map(VolleyError error) {
        // Checked first, so that the server's own code and message win over every other case.
        if (error instanceof CommonServerError) {
            CommonServerError serverError = (CommonServerError) error;
            return new Pair<>(String.valueOf(serverError.getErrorCode()), serverError.getToastMsg());
        }
        if (error instanceof ParseError) {
            return new Pair<>(CODE_PARSE, "parse error");
        }
        if (error instanceof TimeoutError) {
            return new Pair<>(CODE_TIMEOUT, "timeout");
        }
        if (error instanceof NoConnectionError) {
            return new Pair<>(CODE_NETWORK, "no connection");
        }
        // Any other error that carries a response uses its HTTP status as the code; a 500 reply
        // becomes "500".
        if (error != null && error.networkResponse != null) {
            return new Pair<>(String.valueOf(error.networkResponse.statusCode), error.toString());
        }
        // A null error gives the network code with an empty message. String.valueOf turns a null
        // message into "null".
        return new Pair<>(CODE_NETWORK, error == null ? "" : String.valueOf(error.getMessage()));
    }
}
