/*
 * Callback receiving either an error code with a message or a typed result.
 */
package com.km.otc.net.batnet;

public interface HttpListener <T> {
    void onError(int resCode, String resMsg);

    void onSuccess(T result);
}
