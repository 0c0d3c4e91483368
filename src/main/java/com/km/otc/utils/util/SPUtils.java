/*
 * Static access to the private SharedPreferences file "config", the same name SpUtils uses, so
 * both classes see and clear the same entries. init must run before any other method: it sets both
 * static fields, and every getter and putter dereferences them with no null check. A single Editor
 * is reused for every write, and each put commits synchronously. The constants name keys kept in
 * the file.
 */
package com.km.otc.utils.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具类，使用前需调用 init
 */
public class SPUtils {

    public static final String TOKEN = "Token";
    public static final String APP_TOKEN = "APP_TOKEN";
    public static final String MSG_NUM = "msg_unread_num";
    public static final String USER_DATA = "USER_DATA";
    public static final String LOGIN_HX = "login_hx";
    public static final String IM_CONFIG = "IM_CONFIG";
    /*定位信息*/
    public static final String CITY_POSITION = "city_poi";
    public static final String Home_Cover = "homeCover";
    public static final String Follow_Cover = "followCover";

    public static final String JPUSH_RECORDS = "jpushrecords";//记录极光推送的关联id
    public static final String JPUSH_REG_ID = "RegistrationID";//记录极光registrationid
    public static final String FIRST_STEP_INTO = "firstStepIn";    //第一次进入app
    public static final String IS_FIRST_MEDICINE = "is_first_login"; //是否第一次进入药单詳情
    public static final String PHONE_VERIFY = "phone_verify";    //用戶是否認證
    public static final String GUIDE = "isGuide";    //引導頁
    public static final String CURRENT_STEP = "current_step";    //記步數的時間點
    public static final String CHANNELID = "channelID";

    private static SharedPreferences mSp;
    private static SharedPreferences.Editor mEditor;

    /**
     * Any Context can be passed, because getSharedPreferences returns the same app-wide file. A
     * repeat call replaces both cached fields.
     */
    public static void init(Context context) {
        mSp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        mEditor = mSp.edit();
    }

    /**
     * A missing key gives 0. A key stored under another type makes the typed getter throw
     * ClassCastException.
     */
    public static int getInt(String key) {
        return mSp.getInt(key, 0);
    }

    /**
     * A missing key gives -1, so callers can tell a stored 0 from an absent key.
     */
    public static int getIntWithDef(String key) {
        return mSp.getInt(key, -1);
    }

    public static void putInt(String key, int value) {
        mEditor.putInt(key, value);
        // commit blocks until written and its success flag is discarded. The reused editor has
        // nothing else pending, since every put commits at once.
        mEditor.commit();
    }

    public static String getString(String key, String def) {
        return mSp.getString(key, def);
    }

    public static long getLong(String key, long def) {
        return mSp.getLong(key, def);

    }

    public static boolean getBoolean(String key, boolean defValue) {
        // defValue is returned only when the key is absent.
        return mSp.getBoolean(key, defValue);
    }

    public static float getFloat(String key, float defValue) {
        return mSp.getFloat(key, defValue);
    }

    public static void putString(String key, String value) {
        mEditor.putString(key, value);
        mEditor.commit();
    }

    public static void putLong(String key, long value) {
        mEditor.putLong(key, value);
        mEditor.commit();
    }

    public static void putBoolean(String key, boolean value) {
        mEditor.putBoolean(key, value);
        mEditor.commit();
    }

    public static void putFloat(String key, float value) {
        mEditor.putFloat(key, value);
        mEditor.commit();
    }
}
