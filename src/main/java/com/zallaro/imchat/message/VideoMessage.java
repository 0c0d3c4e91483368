package com.zallaro.imchat.message;

import com.tencent.TIMMessage;

/**
 * A message whose first element is a video element.
 */
public class VideoMessage extends Message {
    public VideoMessage(TIMMessage message) {
        super(message);
    }
}
