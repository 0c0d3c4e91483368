/*
 * Static helpers that read and write typed values in the private SharedPreferences file "config".
 * The file handle is fetched from the first Context passed and cached in a static field, so later
 * calls reuse it whatever Context they pass. Every put commits synchronously before it returns.
 */
package com.km.otc.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {
    private static SharedPreferences mSp;
    public static final String SIGIN = "sign";
    public static final String USERID = "userid";
    public static final String NONCESTR = "noncestr";
    public static final String APPTOKEN = "Token";


    public static String getString(Context context, String key, String def) {
        mSp = getMSP(context);
        return mSp.getString(key, def);
    }

    public static long getLong(Context context, String key, long def) {
        mSp = getMSP(context);
        return mSp.getLong(key, def);

    }

    /**
     * The stored int is widened to long on return. A missing key yields def.
     */
    public static long getInt(Context context, String key, int def) {
        mSp = getMSP(context);
        return mSp.getInt(key, def);
    }

    /**
     * Only the first call with mSp still null uses its context; every later call returns the
     * cached instance.
     */
    private static SharedPreferences getMSP(Context context) {
        if (mSp == null) {
            mSp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        return mSp;
    }

    public static void putString(Context context, String key, String value) {
        mSp = getMSP(context);
        SharedPreferences.Editor mEditor = mSp.edit();
        mEditor.putString(key, value);
        // commit writes to disk synchronously and blocks the calling thread; its boolean success
        // result is discarded.
        mEditor.commit();
    }

    public static void putLong(Context context, String key, long value) {
        mSp = getMSP(context);
        SharedPreferences.Editor mEditor = mSp.edit();
        mEditor.putLong(key, value);
        mEditor.commit();
    }

    public static void putInt(Context context, String key, int value) {
        mSp = getMSP(context);
        SharedPreferences.Editor mEditor = mSp.edit();
        mEditor.putInt(key, value);
        mEditor.commit();
    }

    public static void clear(Context context) {
        mSp = getMSP(context);
        SharedPreferences.Editor mEditor = mSp.edit();
        // Removes every key in "config", including keys written by SPUtils, which opens the same
        // file name.
        mEditor.clear().commit();
    }
}
