package com.tencent;

/**
 * Stand-in for the unavailable IM SDK: an element carrying application data and its extension.
 */
public class TIMCustomElem extends TIMElem {
    private final byte[] data;
    private final byte[] ext;

    public TIMCustomElem(byte[] data, byte[] ext) {
        super(TIMElemType.Custom);
        this.data = data;
        this.ext = ext;
    }

    public byte[] getData() {
        return data;
    }

    public byte[] getExt() {
        return ext;
    }
}
