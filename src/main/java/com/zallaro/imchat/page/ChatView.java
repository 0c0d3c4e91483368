/*
 * Declares what a chat screen must handle: sending text, photo, image, file and video messages,
 * showing one or many messages, clearing them, four voice-sending steps, and send success or
 * failure.
 */
package com.zallaro.imchat.page;

import com.tencent.TIMMessage;

import java.util.List;

public interface ChatView {
    void sendText();
    void sendPhoto();
    void sendImage();
    void sendFile();
    void sendVideo(String videoPath);
    void showMessage(TIMMessage message);
    void showMessage(List<TIMMessage> messages);
    void clearAllMessage();

    void startSendVoice();
    void sending();
    void cancelSendVoice();
    void endSendVoice(boolean send);

    void onSendMessageSuccess(TIMMessage timMessage);
    void onSendMessageFail(int code, String desc, TIMMessage message);
}
