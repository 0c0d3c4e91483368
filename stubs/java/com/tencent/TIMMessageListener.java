package com.tencent;

import java.util.List;

/**
 * Stand-in for the unavailable IM SDK: told of messages that arrive.
 */
public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> messages);
}
