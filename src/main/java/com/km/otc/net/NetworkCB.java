/*
 * Callback pair: callBack receives a response body and callError a throwable, each tagged with a
 * type string.
 */
package com.km.otc.net;

import okhttp3.ResponseBody;

public interface NetworkCB {
    public void callBack(ResponseBody body, String type);
    public void callError(Throwable error, String type);
}
