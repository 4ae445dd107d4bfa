package com.lorravik.push.http;

public interface ResponseCallback {

    void onSuccess(String response);

    /**
     * code is the HTTP status, or -1 when no answer arrived.
     */
    void onError(int code, Exception exception);
}
