package com.zallaro.imchat.message;

import com.tencent.TIMMessage;

/**
 * A message whose first element is a text or face element.
 */
public class TextMessage extends Message {
    public TextMessage(TIMMessage message) {
        super(message);
    }
}
