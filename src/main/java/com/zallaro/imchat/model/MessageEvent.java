/*
 * Bridges the IM library's new-message callback to java.util.Observable: a lazily created single
 * instance registers itself as a listener once, and each message in a batch goes to the observers
 * separately.
 */
package com.zallaro.imchat.model;

import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;

import java.util.List;
import java.util.Observable;

/**
 * Passes each new IM message to the observers, one notification per message.
 */
public class MessageEvent extends Observable implements TIMMessageListener {

    private static MessageEvent instance;

    private MessageEvent() {
        TIMManager.getInstance().addMessageListener(this);
    }

    public static synchronized MessageEvent getInstance() {
        if (instance == null) {
            instance = new MessageEvent();
        }
        return instance;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> messages) {
        for (TIMMessage message : messages) {
            // Observable ignores notifyObservers unless setChanged came first, so it is set again
            // for every message.
            setChanged();
            notifyObservers(message);
        }
        return false;
    }
}
