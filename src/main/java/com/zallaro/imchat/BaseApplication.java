/*
 * Holds process-wide state for the app: a static handle to itself and the application context, the
 * login token and account id, and a list of registered activities. onCreate sets the static
 * handles first, then sets up the image loader, SPUtils and x.Ext, so other code can use
 * getInstance once the app has started. The IM settings are cached in memory and stored as JSON
 * through SPUtils. exit and killAllActivity finish every registered activity.
 */
package com.zallaro.imchat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.gson.GsonBuilder;
import com.zallaro.imchat.utils.util.CommonUtils;
import com.zallaro.imchat.utils.util.ImageUtils;
import com.zallaro.imchat.utils.util.SPUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedList;
import java.util.List;

import org.xutils.x;

public class BaseApplication extends Application {

    private static final String TAG = "BaseApplication";

    /**
     * 家庭病历本Key
     */
    public static final String TYKEY_PATIENT = "YOUR_TYKEY_PATIENT";


    public static boolean CAN_CONSULT = true; // 内部还是外部使用咨询（可向医生发起咨询按钮显示）
    public static boolean CAN_REGISTER = true; //开放用户注册接口
    public static boolean CAN_VISITSHOP = true;//开放访问店铺接口

    /**
     * Stays -1 until setAccountId is called.
     */
    private int accountId = -1;

    private int accountType = 1;

    /**
     * Null until onCreate runs.
     */
    private static BaseApplication instance;

    private String Token = "";

    private static Context appContext;

    /**
     * Activities added via addActivity; exit and killAllActivity finish them but leave them in the
     * list.
     */
    private List<Activity> mList = new LinkedList<>();

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before SPUtils.init, which is passed getInstance and would otherwise get null.
        instance = this;
        appContext = getApplicationContext();
        // Guard keeps the image loader from being set up twice in the same process.
        if (!ImageLoader.getInstance().isInited()) {
            ImageUtils.initImageLoader(appContext);
        }

        androidID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        searchUserId = CommonUtils.toMD5("Android" + CommonUtils.getTime());

        SPUtils.init(BaseApplication.getInstance());

        x.Ext.init(this);

    }

    /**
     * 单例模式中获取唯一的BaseApplication实例
     */
    public static BaseApplication getInstance() {
        return instance;
    }

    public String getDeviceID() {
        // Returned if getting the service or the id throws; a null id from the system is returned
        // as is.
        String id = "-1";
        try {
            TelephonyManager tm = (TelephonyManager) this
                    .getSystemService(Context.TELEPHONY_SERVICE);
            id = tm.getDeviceId();
        } catch (Exception e) {
        }
        return id;
    }

    /**
     * 获取WiFi的MAC地址，失败时返回"-1"
     */
    public String getMacid() {
        String macid;
        try {
            //获得WifiManager对象
            WifiManager wifiMan = (WifiManager) this.getSystemService(WIFI_SERVICE);
            //获得WifiInfo对象
            WifiInfo wifiInfo = wifiMan.getConnectionInfo();
            macid = wifiInfo.getMacAddress();
        } catch (Exception e) {
            macid = "-1";
            e.printStackTrace();
        }
        return macid;
    }

    public void addActivity(Activity activity) {
        mList.add(activity);
    }

    public void removeActivity(Activity activity) {
        mList.remove(activity);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public int getAccountId() {
        return accountId;
    }

    public void exit() {
        try {
            for (Activity activity : mList) {
                if (activity != null) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // In finally, so the process ends even if finishing an activity throws.
            System.exit(0);
        }
    }

    private boolean isAppRunning;

    public void setAppRunning(boolean appRunning) {
        isAppRunning = appRunning;
    }

    /**
     * Unlike exit, the process keeps running; the running flag is cleared only if every finish
     * call completes.
     */
    public void killAllActivity() {
        try {
            for (Activity activity : mList) {
                if (activity != null) {
                    activity.finish();
                }
            }
            setAppRunning(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }

    public String getHeaderUrl() {
        return photoPath;
    }

    private String photoPath;

    private String androidID;

    private String searchUserId;

    private int retryTime;

    private boolean mIsOneMinute;

    private IMConfig mIMConfig;

    public void setIMConfig(IMConfig config) {
        // A null config is ignored, leaving the cached and stored values as they were.
        if (config != null) {
            mIMConfig = config;
            String json = new GsonBuilder().create().toJson(mIMConfig);
            SPUtils.putString("IM_CONFIG", json);
        }
    }

    public IMConfig getIMConfig() {
        // Loaded lazily: on the first call the stored JSON is parsed. With nothing stored, the
        // empty string parses to null and a default IMConfig is used, and that default is not
        // written back.
        if (mIMConfig == null) {
            String json = SPUtils.getString("IM_CONFIG", "").toString();
            mIMConfig = new GsonBuilder().create().fromJson(json, IMConfig.class);
            if (mIMConfig == null) {
                mIMConfig = new IMConfig();
            }
        }
        return mIMConfig;
    }

}
