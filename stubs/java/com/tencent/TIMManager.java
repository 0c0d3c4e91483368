package com.tencent;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the unavailable IM SDK and its service. It keeps the login in memory: a login
 * succeeds when identifier and userSig are both non-empty. The host hands it incoming messages
 * with receiveMessage and ends the login with forceOffline or expireUserSig; each calls the
 * registered listeners on the calling thread.
 */
public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();

    private final List<TIMMessageListener> messageListeners = new ArrayList<>();
    private TIMUserStatusListener userStatusListener;
    private int sdkAppID;
    private int accountType;
    private String identifier;

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public synchronized void login(int sdkAppID, int accountType, String identifier, String userSig,
                                   TIMCallBack callBack) {
        if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(userSig)) {
            callBack.onError(6017, "identifier or userSig is empty");
            return;
        }
        this.sdkAppID = sdkAppID;
        this.accountType = accountType;
        this.identifier = identifier;
        callBack.onSuccess();
    }

    public synchronized void logout() {
        sdkAppID = 0;
        accountType = 0;
        identifier = null;
    }

    /**
     * The identifier logged in, or null when no one is.
     */
    public synchronized String getLoginUser() {
        return identifier;
    }

    public synchronized int getLoginSdkAppID() {
        return sdkAppID;
    }

    public synchronized int getLoginAccountType() {
        return accountType;
    }

    public synchronized void setUserStatusListener(TIMUserStatusListener listener) {
        userStatusListener = listener;
    }

    public synchronized void addMessageListener(TIMMessageListener listener) {
        messageListeners.add(listener);
    }

    /**
     * Host side: a message arrives from the service.
     */
    public void receiveMessage(TIMMessage message) {
        List<TIMMessageListener> listeners;
        synchronized (this) {
            listeners = new ArrayList<>(messageListeners);
        }
        for (TIMMessageListener listener : listeners) {
            listener.onNewMessages(Collections.singletonList(message));
        }
    }

    /**
     * Host side: the account logged in on another device.
     */
    public void forceOffline() {
        TIMUserStatusListener listener = endLogin();
        if (listener != null) {
            listener.onForceOffline();
        }
    }

    /**
     * Host side: the login's signature expired.
     */
    public void expireUserSig() {
        TIMUserStatusListener listener = endLogin();
        if (listener != null) {
            listener.onUserSigExpired();
        }
    }

    private synchronized TIMUserStatusListener endLogin() {
        logout();
        return userStatusListener;
    }
}
