package com.tencent;

/**
 * Stand-in for the unavailable IM SDK: one element of a message. Elements without content of
 * their own (face, image, sound, video, file) are plain elements of that type.
 */
public class TIMElem {
    private final TIMElemType type;

    public TIMElem(TIMElemType type) {
        this.type = type;
    }

    public TIMElemType getType() {
        return type;
    }
}
