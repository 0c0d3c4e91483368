/*
 * Static key-value store over one private SharedPreferences file named config. init must run
 * before any getter or setter, because the preferences and editor fields are set only there and
 * every method dereferences them without a check. Each put goes through the one shared editor and
 * commits at once.
 */
package com.zallaro.imchat.utils.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {


    public static final String GUIDE = "isGuide";
    public static final String JPUSH_REG_ID = "RegistrationID";
    public static final String JPUSH_RECORDS = "jpushrecords";//极光推送的消息
    public static final String FIRST_STEP_INTO = "firstStepIn";
    public static final String USER_DATA = "USER_DATA";
    public static final String LOGIN_HX = "login_hx";
    public static final String IM_CONFIG = "IM_CONFIG";
    public static final String CHANNELID = "channelID";//Tag
    public static final String Home_Cover = "homeCover";
    public static final String Follow_Cover = "followCover";
    public static final String TOKEN = "Token";
    public static final String APP_TOKEN = "APP_TOKEN";
    public static final String MSG_NUM = "msg_unread_num";
    public static final String CITY_POSITION = "city_poi";   //地位坐标
    public static final String IS_FIRST_MEDICINE = "is_first_login";   // 开药人是否需要进入 开方界面
    public static final String PHONE_VERIFY = "phone_verify";
    public static final String CURRENT_STEP = "current_step";

    private static SharedPreferences mSp;
    private static SharedPreferences.Editor mEditor;

    public static void init(Context context){
        mSp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        mEditor = mSp.edit();
    }

    /**
     * A missing key reads as 0, the same as a stored 0; getIntWithDef returns -1 for a missing key
     * so the two cases can be told apart.
     */
    public static int getInt(String key) {
        return mSp.getInt(key, 0);
    }

    public static int getIntWithDef(String key){
         return mSp.getInt(key, -1);
    }

    public static void putInt(String key, int value){
        mEditor.putInt(key, value);
        // commit writes synchronously on the calling thread, as does every put method below.
        mEditor.commit();
    }

    /**
     * Unlike the two int getters, this and the remaining getters take their default from the
     * caller.
     */
    public static String getString(String key, String defValue){
        return mSp.getString(key, defValue);
    }

    public static long getLong(String key, long defValue){
        return mSp.getLong(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue){
        return mSp.getBoolean(key, defValue);
    }

    public static float getFloat(String key, float defValue){
        return mSp.getFloat(key, defValue);
    }

    public static void putString(String key, String value){
        mEditor.putString(key, value);
        mEditor.commit();
    }

    public static void putLong(String key, long value){
        mEditor.putLong(key, value);
        mEditor.commit();
    }

    public static void putBoolean(String key, boolean value){
        mEditor.putBoolean(key, value);
        mEditor.commit();
    }

    public static void putFloat(String key, float value){
        mEditor.putFloat(key, value);
        mEditor.commit();
    }

}
