package com.zallaro.imchat.message;

import com.tencent.TIMMessage;

/**
 * A message whose first element is a voice element.
 */
public class VoiceMessage extends Message {
    public VoiceMessage(TIMMessage message) {
        super(message);
    }
}
