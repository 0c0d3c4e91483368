package com.tencent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the unavailable IM SDK: a message, an ordered list of elements.
 */
public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<>();

    public void addElement(TIMElem elem) {
        elements.add(elem);
    }

    /**
     * Null when the message has no element at that index.
     */
    public TIMElem getElement(int i) {
        return i >= 0 && i < elements.size() ? elements.get(i) : null;
    }
}
