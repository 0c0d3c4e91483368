package com.tencent;

/**
 * Stand-in for the unavailable IM SDK: told when the service ends the login.
 */
public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
