package com.tencent;

/**
 * Stand-in for the unavailable IM SDK: a text element.
 */
public class TIMTextElem extends TIMElem {
    private final String text;

    public TIMTextElem(String text) {
        super(TIMElemType.Text);
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
