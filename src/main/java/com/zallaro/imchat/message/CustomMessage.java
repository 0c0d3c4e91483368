package com.zallaro.imchat.message;

import com.tencent.TIMMessage;

/**
 * A message whose first element is a custom element.
 */
public class CustomMessage extends Message {
    public CustomMessage(TIMMessage message) {
        super(message);
    }
}
