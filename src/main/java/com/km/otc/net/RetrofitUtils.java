package com.km.otc.net;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the NetApiInterface for one server. When the system property "otc.server" names a
 * server (e.g. "http://127.0.0.1:8765"), every request keeps its path and query and goes to that
 * server instead of the host in the code.
 */
public class RetrofitUtils {

    public static final String SERVER_PROPERTY = "otc.server";
    private static final String API_URL = "http://api.example/";

    private final Retrofit retrofit;

    public RetrofitUtils() {
        this(API_URL);
    }

    public RetrofitUtils(String baseUrl) {
        this(baseUrl, new String[0]);
    }

    /**
     * Each header is one "name,value" string and goes on every request.
     */
    public RetrofitUtils(String baseUrl, final String[] headers) {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Request.Builder builder = request.newBuilder().url(toServer(request.url().toString()));
                for (String header : headers) {
                    int comma = header.indexOf(',');
                    builder.addHeader(header.substring(0, comma), header.substring(comma + 1));
                }
                return chain.proceed(builder.build());
            }
        }).build();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    // Callbacks run on the main thread, as Retrofit does on a device.
                    private final Handler handler = new Handler(Looper.getMainLooper());

                    @Override
                    public void execute(Runnable command) {
                        handler.post(command);
                    }
                })
                .build();
    }

    public NetApiInterface create() {
        return retrofit.create(NetApiInterface.class);
    }

    /**
     * The url with the scheme, host and port of the "otc.server" server, path and query kept as
     * they are; the url unchanged while the property is unset.
     */
    public static String toServer(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        HttpUrl target = HttpUrl.get(server);
        return HttpUrl.get(url).newBuilder()
                .scheme(target.scheme()).host(target.host()).port(target.port())
                .build().toString();
    }
}
