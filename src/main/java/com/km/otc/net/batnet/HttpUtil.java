package com.km.otc.net.batnet;

import android.content.Context;

import com.km.otc.net.RetrofitUtils;
import com.zallaro.imchat.utils.util.SPUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Sends prepared xUtils requests and hands the raw answer to the NetWorkCallBack, with
 * HttpClient.GET or HttpClient.POST as the code.
 */
public class HttpUtil {

    private final NetWorkCallBack callBack;

    public HttpUtil(Context context, NetWorkCallBack callBack) {
        this.callBack = callBack;
    }

    public void get(RequestParams params) {
        x.http().get(prepare(params), new ResultCallback(HttpClient.GET));
    }

    /**
     * Posts the params as they are; a caller that sends JSON sets its body itself.
     */
    public void postNoJson(RequestParams params) {
        x.http().post(prepare(params), new ResultCallback(HttpClient.POST));
    }

    private RequestParams prepare(RequestParams params) {
        params.setUri(RetrofitUtils.toServer(params.getUri()));
        params.addHeader("Token", SPUtils.getString("Token", ""));
        return params;
    }

    private class ResultCallback implements Callback.CommonCallback<String> {

        private final int code;

        ResultCallback(int code) {
            this.code = code;
        }

        @Override
        public void onSuccess(String result) {
            callBack.callBack(result, code);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            callBack.callError(ex, code);
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
        }

        @Override
        public void onFinished() {
        }
    }
}
