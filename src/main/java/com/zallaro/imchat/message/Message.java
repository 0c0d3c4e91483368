package com.zallaro.imchat.message;

import com.tencent.TIMMessage;

/**
 * An IM message wrapped by the kind of its first element.
 */
public abstract class Message {
    protected final TIMMessage message;

    protected Message(TIMMessage message) {
        this.message = message;
    }
}
