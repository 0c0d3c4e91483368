/*
 * Sends one request described by an HttpEvent through xUtils and hands the parsed result back to
 * that event. start checks connectivity, joins KMYY_URL with the event's action, maps its method
 * code and builds RequestParams. It then sends the request and keeps the handle so cancel can stop
 * it. Each response is read as a JSON envelope of Status, Msg and Data: Status 0 passes Data to
 * the event's onSuccess, and any other status passes the code and message to onError. Each failure
 * this class reports itself uses code 1.
 */
package com.zallaro.imchat.batnet;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.google.gson.internal.$Gson$Types;
import com.km.otc.net.batnet.HttpEvent;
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

/**
 * 请求数据的框架，xUtils
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class HttpClient {
    public static final String TAG = "MyHttpClient";
    /**
     * Static and not final, so it is shared by every instance. start reads it when it is called,
     * so changing it redirects every later request.
     */
    public static String KMYY_URL = BaseConstants.BAT_SERVER_URL;
    /**
     * Field names of the response envelope that onSuccess reads.
     */
    public static final String TAG_CODE = "Status";
    public static final String TAG_MSG = "Msg";
    public static final String TAG_DATA = "Data";
    public static final String HEADER_APPTOKEN = "apptoken";
    public static final String HEADER_USERTOKEN = "usertoken";
    public static final String HEADER_NONESTR = "noncestr";
    public static final String HEADER_SIGN = "sign";

    // method
    public static final int POST = 0;
    public static final int GET = 1;
    public static final int PUT = 2;
    public static final int DELETE = 3;

    private Context mContext;
    private HttpEvent mHttpEvent;
    private Callback.Cancelable mHttpHandler;
    /**
     * One callback per instance, so every request from this instance reports to the same
     * mHttpEvent.
     */
    private Callback.CommonCallback<String> mCallBack = new Callback.CommonCallback<String>() {

        @Override
        public void onSuccess(String result) {
            Log.e(TAG, "数据获取成功:" + result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                // optInt yields 0 when Status is absent or not numeric, so such a response takes
                // the success path.
                int code = jsonObject.optInt(TAG_CODE);
                String msg = jsonObject.optString(TAG_MSG);
                if (code == 0) {
                    String data = jsonObject.optString(TAG_DATA);
                    // An event declared as a subclass of HttpEvent<User> yields User, and Gson
                    // builds a User from Data. A raw subclass yields null, and Data is passed on
                    // as a String.
                    Type type = getSuperclassTypeParameter(mHttpEvent.getClass());
                    if (type == null || type.equals(String.class))
                        mHttpEvent.onSuccess(data);
                    else
                        mHttpEvent.onSuccess(new GsonBuilder().create().fromJson(data, type));

                } else
                    mHttpEvent.onError(code, msg);
            } catch (JSONException e) {
                // Reached when the response body is not valid JSON.
                e.printStackTrace();
                mHttpEvent.onError(1, "数据解析失败");
            } catch (Exception e) {
                // Catches anything else, such as a Gson failure on Data or an exception thrown
                // from the event's own onSuccess.
                e.printStackTrace();
                mHttpEvent.onError(1, "error on response!");
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Every transport failure reaches the event as code 1 with a fixed message; the
            // Throwable is not passed on.
            mHttpEvent.onError(1, "系统繁忙，请稍后再试");
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {

        }

        @Override
        public void onFinished() {

        }
    };

    public HttpClient(Context context, HttpEvent httpEvent) {
        mContext = context;
        mHttpEvent = httpEvent;
    }

    private HttpMethod getMethod(int method) {
        HttpMethod httpMethod;
        switch (method) {
            case POST:
                httpMethod = HttpMethod.POST;
                break;
            case GET:
                httpMethod = HttpMethod.GET;
                break;
            case PUT:
                httpMethod = HttpMethod.PUT;
                break;
            case DELETE:
                httpMethod = HttpMethod.DELETE;
                break;
            // Any unrecognised method code is sent as POST.
            default:
                httpMethod = HttpMethod.POST;
        }

        return httpMethod;
    }

    private RequestParams getParams(Map<String, String> map, String URL) {
        // A null map is treated as no parameters.
        if (map == null)
            map = new HashMap<>();

        List<String> list = new ArrayList<>();
        RequestParams params = new RequestParams(URL);
        params.setUseCookie(false);
        // Read from SharedPreferences on each request; the empty string is sent when no token is
        // stored.
        params.addHeader("Token", SPUtils.getString("Token",""));

        // In this mode the header and setAsJsonContent make xUtils send the body parameters as
        // JSON.
        if (mHttpEvent.noParmName) {
            params.addHeader("Content-Type", "application/json");
            try {
                params.setAsJsonContent(true);
            } catch (Exception e) {
            }
        }

        // GET请求或指定使用请求参数时放入查询串，否则放入请求体
        for (String key : map.keySet()) {
            String value = map.get(key);
            // This list is used only for the log line below.
            list.add(key + "=" + value);
            if (GET == mHttpEvent.mReqMethod || mHttpEvent.mUseReqParams)
                params.addQueryStringParameter(key, value);
            else
                params.addBodyParameter(key, value);
        }

        // Files are attached only to POST requests, each under its map key as a multipart part.
        if (POST == mHttpEvent.mReqMethod && mHttpEvent.mImageFiles != null)
            for (Object key : mHttpEvent.mImageFiles.keySet())
                params.addBodyParameter(key.toString(), (File) mHttpEvent.mImageFiles.get(key));

        Log.e(TAG, "请求参数：" + list);
        return params;
    }

    public void start() {

        // When offline the request is never sent; the user sees a toast and the event gets
        // onError.
        if (!NetworkUtils.isConnectedToNetwork(mContext)) {
            ToastUtil.show(mContext, "网络连接失败");
            mHttpEvent.onError(1, "请检查当前网络设置");
            LogUtil.i(TAG, "网络连接失败");
            return;
        }

        String mAction = HttpClient.KMYY_URL + mHttpEvent.mReqAction;
        LogUtil.i(TAG, "请求地址：" + mAction);
        HttpMethod mMethod = getMethod(mHttpEvent.mReqMethod);
        RequestParams mParams = getParams(mHttpEvent.mReqParams, mAction);

        // Only the latest handle is kept, so cancel stops the most recent request.
        mHttpHandler = x.http().request(mMethod, mParams, mCallBack);
    }

    public void cancel() {
        // Before start has been called there is nothing to cancel, so this does nothing.
        if (mHttpHandler != null)
            mHttpHandler.cancel();
    }

    /**
     * 取回调类泛型父类的第一个类型参数，用于Gson反序列化；无类型参数时返回null
     */
    private Type getSuperclassTypeParameter(Class<?> subclass) {

        // For an anonymous new HttpEvent<List<Foo>>(){} this is a ParameterizedType, and index 0
        // below yields List<Foo>.
        Type superclass = subclass.getGenericSuperclass();
        if (superclass instanceof Class) {
            return null;
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        // Canonicalize converts the type into Gson's own representation before it is passed to
        // fromJson.
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }

}
