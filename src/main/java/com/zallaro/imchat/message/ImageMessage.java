package com.zallaro.imchat.message;

import com.tencent.TIMMessage;

/**
 * A message whose first element is a image element.
 */
public class ImageMessage extends Message {
    public ImageMessage(TIMMessage message) {
        super(message);
    }
}
