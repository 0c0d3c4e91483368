/*
 * Callback receiving a raw response string or a throwable, each with an integer code.
 */
package com.km.otc.net.batnet;

public interface NetWorkCallBack {
    void callBack(String responeString, int code);
    void callError(Throwable throwable, int code);
}
