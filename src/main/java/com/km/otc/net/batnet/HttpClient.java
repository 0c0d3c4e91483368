/*
 * Sends one HTTP request described by an HttpEvent through xUtils and reports the outcome back to
 * that same event. start checks connectivity and builds the address from KMYY_URL plus the event's
 * action. It maps the event's integer method code to an xUtils HttpMethod and assembles
 * RequestParams with a Token header, query or body pairs and, for POST only, file parts. The
 * response is read as a JSON envelope with Status, Msg and Data: Status 0 hands Data to onSuccess,
 * converted by Gson when the event's generic superclass names a non-String type, and any other
 * status goes to onError. The handle saved by start is what cancel aborts.
 */
package com.km.otc.net.batnet;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.google.gson.internal.$Gson$Types;
import com.zallaro.imchat.utils.util.LogUtil;
import com.zallaro.imchat.utils.util.NetworkUtils;
import com.zallaro.imchat.utils.util.SPUtils;
import com.zallaro.imchat.utils.util.ToastUtil;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class HttpClient {
    public static final String TAG = "MyHttpClient";
    public static final String TAG_CODE = "Status";
    public static final String TAG_MSG = "Msg";
    public static final String TAG_DATA = "Data";

    /**
     * Base address that start prepends to every event's action; it is a mutable static, so
     * changing it affects every later request from any instance.
     */
    public static String KMYY_URL = "http://service.example/";

    /**
     * Codes read from the event's mReqMethod; getMethod turns any value outside these four into
     * POST.
     */
    public static final int POST = 0;
    public static final int GET = 1;
    public static final int PUT = 2;
    public static final int DELETE = 3;

    public static final String HEADER_SIGN = "sign";
    public static final String HEADER_NONESTR = "noncestr";
    public static final String HEADER_APPTOKEN = "apptoken";
    public static final String HEADER_USERTOKEN = "usertoken";

    private HttpEvent mHttpEvent;
    private Context mContext;

    /**
     * Set only when start reaches the network branch; while it is still null, cancel does nothing.
     */
    private Callback.Cancelable mHttpHandler;



    // 请求方式转换
    private HttpMethod getMethod(int reqMethod) {
        // For example, a code of 7 matches no case, falls to default and is sent as POST.
        HttpMethod method;
        switch (reqMethod) {
            case POST:
                method = HttpMethod.POST;
                break;
            case GET:
                method = HttpMethod.GET;
                break;
            case PUT:
                method = HttpMethod.PUT;
                break;
            case DELETE:
                method = HttpMethod.DELETE;
                break;
            default:
                method = HttpMethod.POST;
                break;
        }
        return method;
    }

    @SuppressWarnings("deprecation")
    private RequestParams getParams(Map<String, String> reqMap, String URL) {
        if (reqMap == null) {
            reqMap = new HashMap<String, String>();
        }
        List<String> params = new ArrayList<String>();
        RequestParams rParams = new RequestParams(URL);
        rParams.setUseCookie(false);

        // The Token value comes from shared preferences, with an empty string when nothing is
        // stored.
        rParams.addHeader("Token", SPUtils.getString("Token",""));
        // When noParmName is set, the request is marked as JSON content; a failure from
        // setAsJsonContent is ignored and building continues.
        if (mHttpEvent.noParmName) {
            rParams.addHeader("Content-Type", "application/json");
            try {
                rParams.setAsJsonContent(true);
            } catch (Exception e) {
            }
        }
        String key;
        for (Object k : reqMap.keySet()) {
            key = k.toString();
            String value = reqMap.get(key);
            // This list only feeds the log line at the end and does not affect the request.
            params.add(key + "=" + value);
            // For GET, or whenever mUseReqParams is set, each pair goes into the query string;
            // otherwise it goes into the body. For example, POST with {id=5} puts id=5 in the
            // body.
            if (GET == mHttpEvent.mReqMethod || mHttpEvent.mUseReqParams) {
                rParams.addQueryStringParameter(key, value);
            } else {
                rParams.addBodyParameter(key, value);
            }
        }
        // File parts are attached only for POST; with any other method, entries in mImageFiles are
        // skipped.
        if (mHttpEvent.mReqMethod == POST && mHttpEvent.mImageFiles != null) {
            for (Object k : mHttpEvent.mImageFiles.keySet()) {
                key = k.toString();
                rParams.addBodyParameter(key, (File) mHttpEvent.mImageFiles.get(k));
            }
        }
        Log.e(TAG, "请求参数：" + params);
        return rParams;
    }

    /**
     * Only stores the context and event; nothing is sent until start is called.
     */
    public HttpClient(Context context, HttpEvent httpEvent) {
        mContext = context;
        mHttpEvent = httpEvent;
    }

    // 调用网络请求
    @SuppressWarnings("deprecation")
    public void start() {
        // When offline, the user sees a toast and the event gets code 1, and xUtils is never
        // called.
        if (!NetworkUtils.isConnectedToNetwork(mContext)) {
            ToastUtil.show(mContext,"网络连接失败");
            mHttpEvent.onError(1, "请检查当前网络设置");
            LogUtil.i(TAG, "网络连接失败");
        } else {
            String mAction = KMYY_URL + mHttpEvent.mReqAction;
            LogUtil.i(TAG, "请求地址：" + mAction);
            HttpMethod mMethod = getMethod(mHttpEvent.mReqMethod);
            RequestParams mParams = getParams(mHttpEvent.mReqParams, mAction);
            mHttpHandler = x.http().request(mMethod, mParams, mCallBack);
        }
    }

    public void cancel() {
        if (mHttpHandler != null)
            mHttpHandler.cancel();
    }

    /**
     * Handler given to xUtils. onCancelled and onFinished are empty, so a cancelled request sends
     * nothing to the event.
     */
    private Callback.CommonCallback<String> mCallBack = new Callback.CommonCallback<String>() {
        @Override
        public void onCancelled(Callback.CancelledException cex) {

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Every transport failure reaches the event as code 1 with a fixed message; the
            // throwable itself is not passed on.
            mHttpEvent.onError(1, "系统繁忙，请稍后再试");
        }

        @Override
        public void onFinished() {

        }

        @Override
        public void onSuccess(String result) {
            Log.e(TAG, "数据获取成功:" + result);
            try {
                JSONObject fsJson = new JSONObject(result);
                // optInt gives 0 when Status is missing or not numeric, so such a response is
                // treated as success.
                int resCode = fsJson.optInt(TAG_CODE);
                String rMsg = fsJson.optString(TAG_MSG);
                if (resCode == 0) {
                    // optString gives an empty string when Data is absent.
                    String resultData = fsJson.optString(TAG_DATA);
                    // 自定义类
                    Type type = getSuperclassTypeParameter(mHttpEvent.getClass());
                    // If the event's superclass is parameterized with a custom class, Data is
                    // parsed by Gson into that class. If it is parameterized with String, or has
                    // no type argument, the raw Data string is passed instead.
                    if (type != null && !type.equals(String.class)) {
                        Object resData = new GsonBuilder().create().fromJson(resultData, type);
                        mHttpEvent.onSuccess(resData);
                    } else {
                        // String 类
                        mHttpEvent.onSuccess(resultData);
                    }
                } else {
                    mHttpEvent.onError(resCode, rMsg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mHttpEvent.onError(1, "数据解析失败");
            } catch (Exception e) {
                e.printStackTrace();
                mHttpEvent.onError(1, "error on response!");
            }
        }
    };

    /**
     * Reads the first type argument of the class's direct superclass only, canonicalized by Gson,
     * or returns null when that superclass is a plain Class. A subclass two levels below the
     * generic type therefore gets null, and its Data arrives as a String.
     */
    private Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        if (superclass instanceof Class) {
            return null;
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }
}
