/*
 * Reports a click as a double click when it comes within 500 ms of the previous check, exactly 500
 * ms included; every check records its time in one static field shared by all callers.
 */
package com.zallaro.imchat.utils.util;

/**
 * 防止双击的工具类
 */
public class NoDoubleClickUtil {
    private static long lastClickTime;
    private static final int SPACE_TIME = 500;

    public static void initLastClickTime() {
        lastClickTime = 0;
    }

    public synchronized static boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        boolean doubleClick;
        if (currentTime - lastClickTime > SPACE_TIME) {
            doubleClick = false;
        } else {
            doubleClick = true;
        }
        lastClickTime = currentTime;
        return doubleClick;
    }
}
