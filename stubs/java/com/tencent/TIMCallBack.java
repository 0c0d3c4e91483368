package com.tencent;

/**
 * Stand-in for the unavailable IM SDK: the result of an IM request.
 */
public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
