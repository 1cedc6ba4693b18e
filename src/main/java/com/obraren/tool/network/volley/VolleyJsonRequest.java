package com.obraren.tool.network.volley;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.blankj.utilcode.util.Utils;
import com.obraren.step_obraren.StringCrypto;
import com.obraren.tool.network.HeaderSigner;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VolleyJsonRequest extends JsonObjectRequest {
    private final HashMap<String, String> headers;
    private String url;
    private JSONObject body;

    public VolleyJsonRequest(int method,
                             String url,
                             JSONObject jsonRequest,
                             HashMap<String, String> headers,
                             RetryPolicy retryPolicy,
                             Response.Listener<JSONObject> jsonResponseListener,
                             Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, jsonResponseListener, errorListener);
        this.headers = headers;
        this.url = url;
        this.body = jsonRequest;
        if (retryPolicy == null) {
            retryPolicy = new DefaultRetryPolicy(10 * 1000, 0, 0);
        }
        setRetryPolicy(retryPolicy);
    }

    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);
        String.format(StringCrypto.decrypt(""), this.url, headers, error.toString());
        StringCrypto.decrypt("");
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        StringCrypto.decrypt("");
        String urlMessage = StringCrypto.decrypt("") + this.url;
        if (this.body != null) {
            StringCrypto.decrypt("");
            String bodyMessage = StringCrypto.decrypt("") + this.body.toString();
        }
        StringCrypto.decrypt("");
        String responseMessage = StringCrypto.decrypt("") + response.toString();

        if (response.optBoolean(StringCrypto.decrypt(""))) {
            super.deliverResponse(response);
        } else {
            int code = response.optInt(StringCrypto.decrypt(""));
            int errorCode = response.optInt(StringCrypto.decrypt(""));
            String toastMsg = response.optString(StringCrypto.decrypt(""));

            CommonServerError commonServerError = new CommonServerError(response.toString());
            commonServerError.setCode(code);
            commonServerError.setErrorCode(errorCode != 0 ? errorCode : code);
            commonServerError.setToastMsg(toastMsg);
            deliverError(commonServerError);
        }
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> params = new HashMap<>();
        JSONObject jsonObject = HeaderSigner.createHeaders(Utils.getApp());
        if (jsonObject == null) {
            deliverError(new VolleyError(StringCrypto.decrypt("")));
            cancel();
            return params;
        }
        if (headers != null) {
            for (String key : headers.keySet()) {
                try {
                    jsonObject.put(key, headers.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        String content = jsonObject.toString();
        StringCrypto.decrypt("");
        String contentMessage = StringCrypto.decrypt("") + content;
        params.put(StringCrypto.decrypt(""), content);
        return params;
    }
}
