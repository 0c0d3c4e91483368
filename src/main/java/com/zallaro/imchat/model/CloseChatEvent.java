package com.zallaro.imchat.model;

/**
 * Description: 关闭聊天事件
 */
public class CloseChatEvent {
}
