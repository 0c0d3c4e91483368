/*
 * Application subclass that sets up crash reporting, reacts when the IM session is lost, and
 * watches incoming IM messages for prescriptions. onCreate stores the application context
 * statically, registers this object as an Observer of MessageEvent, and installs a TIM user status
 * listener. A forced offline and an expired signature both end in logoutApp, which logs out of IM
 * and clears the static user fields, the IM config and the stored preferences. It then finishes
 * all tracked activities and opens LoginActivity. update() turns a custom message element whose
 * extension mentions "Recipe" into a ShowRecipeEvent followed by a CloseChatEvent on EventBus.
 */
package com.km.otc.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.km.otc.activity.LoginActivity;
import com.km.otc.fragment.RecipeActivity;
import com.km.otc.net.RetrofitUtils;
import com.km.otc.utils.SpUtils;
import com.km.otc.utils.ActivityManager;
import com.zallaro.imchat.IMConfig;
import com.zallaro.imchat.TimApplication;
import com.zallaro.imchat.model.CloseChatEvent;
import com.zallaro.imchat.model.IIMDataBean;
import com.zallaro.imchat.model.MessageEvent;
import com.zallaro.imchat.model.ShowRecipeEvent;
import com.zallaro.imchat.page.ImageViewActivity;
import com.zallaro.imchat.utils.util.ToastUtil;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMUserStatusListener;
import com.tencent.bugly.crashreport.CrashReport;

import io.agora.core.AgoraApplication;

import java.io.IOException;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseApplication extends AgoraApplication implements Observer {
    public static String test_phone;
    public static String test_name;
    public static String memberID = "1";
    public static String memberName ;
    public static String memberNumber;
    public static String test_sex;
    /**
     * 储存APP状态的application
     */
    private static Application instance;
    private static Context appContext;
    private String TAG = "RoomActivity1";

    @Override
    public void onCreate() {
        super.onCreate();

        //初始化管理类的这个对象
        this.instance = this;
        // getAppContext returns null until this line has run.
        appContext = getApplicationContext();
        // 初始化Bugly
        // With the "otc.server" setting, crash reports go to that server too.
        if (System.getProperty(RetrofitUtils.SERVER_PROPERTY) != null) {
            // A property value "x" gives the server URL "x/rqd/async". It is set before
            // initCrashReport is called below.
            CrashReport.setServerUrl(System.getProperty(RetrofitUtils.SERVER_PROPERTY) + "/rqd/async");
        }
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        // From here on, each MessageEvent notification reaches update() below.
        MessageEvent.getInstance().addObserver(this);

        TIMManager.getInstance().setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                // The toast is skipped while the app is finishing, but logoutApp runs in both
                // cases.
                if (!TimApplication.isFinishApp) {
                    ToastUtil.show(com.zallaro.imchat.BaseApplication.getInstance(), "账号在其它设备登录");
                }
                logoutApp();
            }

            @Override
            public void onUserSigExpired() {
                if (!TimApplication.isFinishApp) {
                    ToastUtil.show(com.zallaro.imchat.BaseApplication.getInstance(), "登录信息过期，请重新登录");
                }
                logoutApp();
            }
        });
    }

    @Override
    public Class getRecepieActivity() {
        return RecipeActivity.class;
    }

    //得到全局的Context
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Clears IM login, the static user fields, the IM config and the preferences before it closes
     * every activity. The login screen then starts with nothing left over from the old session.
     */
    private void logoutApp() {
        TIMManager.getInstance().logout();
        test_phone = "";
        test_name = "";
        test_sex = "";
        BaseApplication.getInstance().setIMConfig(new IMConfig());
        SpUtils.clear(this);
        ActivityManager.getActivityManager().finishAllActivity();
        Intent backLog = new Intent(this, LoginActivity.class);
        // The intent is started from the Application, not from an Activity, and Android requires
        // FLAG_ACTIVITY_NEW_TASK for that.
        backLog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(backLog);

    }

    /**
     * A null url does nothing; otherwise the image viewer opens with the url in the "url" extra.
     */
    private void showImagePreview(String url) {
        if (url != null) {
            Intent intent = new Intent(BaseApplication.this, ImageViewActivity.class);
            intent.putExtra("url", url);
            appContext.startActivity(intent);
        }
    }

    @Override
    public void update(Observable observable, Object o) {
        Log.d(TAG, "update");
        // Blocks the notifying thread for 300 ms before the message is read.
        SystemClock.sleep(300);
        try {


            if (observable instanceof MessageEvent) {
                if (o != null) {
                    try {
                        TIMMessage message = (TIMMessage) o;
                        // The bound is 1, so only the message's first element is inspected.
                        for (int i = 0; i < 1; ++i) {
                            TIMElem elem = message.getElement(i);

                            if (elem instanceof TIMCustomElem) {

                                String strData = new String(((TIMCustomElem) elem).getData(), "UTF-8");
                                //消息扩展信息
                                String strExt = new String(((TIMCustomElem) elem).getExt(), "UTF-8");
                                Log.d(TAG, "strExt= "+strExt );
                                // Only custom elements whose extension text contains "Recipe" are
                                // parsed. Other custom elements and text elements are only logged
                                // or skipped.
                                if (strExt.contains("Recipe")) {
                                    // A payload wrapped as a JSON array, "[{...}]", loses its
                                    // first and last characters and becomes "{...}", so Gson can
                                    // read it as a single IIMDataBean.
                                    if (strData.startsWith("[") && strData.endsWith("]")) {
                                        strData = strData.substring(1, strData.lastIndexOf("]"));
                                    }
                                    Gson gson = new Gson();
                                    IIMDataBean iimDataBean = gson.fromJson(strData, IIMDataBean.class);
                                    Log.d(TAG, "iimDataBean:" + iimDataBean);
                                    // The recipe event is posted before the event that closes the
                                    // chat.
                                    EventBus.getDefault().post(new ShowRecipeEvent(iimDataBean.getOPDRegisterID(),iimDataBean.getRecipeImgUrl(),iimDataBean.getRecipeNo()));
                                    EventBus.getDefault().post(new CloseChatEvent());

                                }
                            } else if (elem instanceof TIMTextElem) {
                                Log.d(TAG, "((TIMTextElem) elem).getText()" + ((TIMTextElem) elem).getText());
                            } else {
                                continue;
                            }
                        }
                    } catch (Exception err) {
                        // A failed cast, decode or JSON parse, or a null bean, ends here: it is
                        // logged and the message is dropped.
                        Log.d(TAG, "e:" + err);
                        Log.d(TAG, "处方单信息错误");
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the "RecipeImgUrl" of the first object in a JSON array. An empty array, a decoding
     * error or a JSON error gives "".
     */
    private String parseRecipe(byte[] data) {
        JSONArray jsonArray;
        String mRecipeImgUrl = "";
        try {
            String recipeJson = new String(data, "UTF-8");
            jsonArray = new JSONArray(recipeJson);
            if (jsonArray != null && jsonArray.length() > 0) {
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                mRecipeImgUrl = jsonObject.getString("RecipeImgUrl");
            }
        } catch (IOException | JSONException e) {
        }

        return mRecipeImgUrl;
    }

    @Override
    public SurfaceView addAgora(RelativeLayout root, int uid) {
        // Delegates to addSurfaceView, which this class inherits from AgoraApplication.
        return addSurfaceView(root, uid);
    }
}
