/*
 * Thin wrapper over android.util.Log at info, debug and error levels that appends a period to each
 * message; setting ISALlLOG to false silences all three.
 */
package com.zallaro.imchat.utils.util;

import android.util.Log;

public final class LogUtil {

	private static final boolean ISALlLOG = true;

	public static void i(String tag, String msg) {
		if(!ISALlLOG){
			return ;
		}
		Log.i(tag, msg + ".");
	}

	public static void d(String tag, String msg) {
		if(!ISALlLOG){
			return ;
		}
		Log.d(tag, msg + ".");
	}

	public static void e(String tag, String msg){
		if(!ISALlLOG){
			return ;
		}
		Log.e(tag, msg+".");
	}

}
