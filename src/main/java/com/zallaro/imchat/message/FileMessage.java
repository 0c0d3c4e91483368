package com.zallaro.imchat.message;

import com.tencent.TIMMessage;

/**
 * A message whose first element is a file element.
 */
public class FileMessage extends Message {
    public FileMessage(TIMMessage message) {
        super(message);
    }
}
