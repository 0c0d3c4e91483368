/*
 * Builds the app's Message wrapper for a received TIMMessage by checking the type of its first
 * element and choosing the matching subclass. Callers must handle a null result for any type not
 * listed.
 */
package com.zallaro.imchat.message;

import android.util.Log;

import com.tencent.TIMMessage;

public class MessageFactory {
    private MessageFactory() {
    }

    public static Message getMessage(TIMMessage data) {
        Log.d("CustomMessage", "getType() =" + data.getElement(0).getType());
        Message message = null;
        // Text and Face share TextMessage. Only element 0 decides the class, so later elements
        // never change the choice.
        switch (data.getElement(0).getType()) {
            case Text:
            case Face:
                message = new TextMessage(data);
                break;
            case Image:
                message = new ImageMessage(data);
                break;
            case Sound:
                message = new VoiceMessage(data);
                break;
            case Video:
                message = new VideoMessage(data);
                break;
            case File:
                message = new FileMessage(data);
                break;
            case Custom:
                message = new CustomMessage(data);
                break;
            default:
                break;
        }
        return message;
    }
}
