package com.zallaro.imchat;

import com.tencent.TIMCallBack;
import com.tencent.TIMManager;

/**
 * The application of the IM library: logs in to the IM service.
 */
public class TimApplication extends BaseApplication {

    /**
     * Set while the app is closing; status toasts are skipped then.
     */
    public static boolean isFinishApp;

    public static void loginTimchat(IMConfig config, TIMCallBack callBack) {
        TIMManager.getInstance().login(config.getSdkAppID(), config.getAccountType(),
                config.getIdentifier(), config.getUserSig(), callBack);
    }
}
