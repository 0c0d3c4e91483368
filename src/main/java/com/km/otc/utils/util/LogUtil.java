/*
 * Thin wrappers over android.util.Log that append a period to each message; setting ISALlLOG to
 * false silences all three. A null msg is logged as "null.".
 */
package com.km.otc.utils.util;

import android.util.Log;

/**
 * 说明：日志处理
 */
public final class LogUtil {
    /* 控制是否打印 */
    private static final boolean ISALlLOG = true;

    public static void i(String tag, String msg) {
        if (ISALlLOG) {
            Log.i(tag, msg + ".");
        }
    }

    public static void d(String tag, String msg) {
        if (ISALlLOG) {
            Log.d(tag, msg + ".");
        }
    }

    public static void e(String tag, String msg) {
        if (ISALlLOG) {
            Log.e(tag, msg + ".");
        }
    }
}
