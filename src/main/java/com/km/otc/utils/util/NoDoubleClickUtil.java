/*
 * Debounces clicks with one static timestamp: isDoubleClick returns true for a call within 500 ms
 * of the previous call. Every call, accepted or not, moves the timestamp forward.
 */
package com.km.otc.utils.util;

/**
 * 防止双击
 */
public class NoDoubleClickUtil {

    /* 记录上一次点击的时间 */
    private static long lastClickTime;
    /* 确保在该时间内不会被触发两次,单位为毫秒 */
    private final static int SPACE_TIME = 500;

    /**
     * 初始化上一次点击的时间
     */
    public static void initLastClickTime() {
        // With 0 stored, the next isDoubleClick call sees a gap far above 500 ms and returns
        // false.
        lastClickTime = 0;
    }

    /**
     * 判断是否双击
     */
    public synchronized static boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        boolean doubleClick;
        // Example: calls at 1000, 1400 and 2000 ms return false, true and false; a gap of exactly
        // 500 ms counts as a double click.
        if (currentTime - lastClickTime > SPACE_TIME) {
            doubleClick = false;
        } else {
            doubleClick = true;
        }
        lastClickTime = currentTime;
        return doubleClick;
    }
}
