package com.km.otc;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.km.otc.net.RetrofitUtils;
import com.km.otc.net.batnet.HttpClient;

import java.util.concurrent.Callable;

import stub.server.ApiServer;

/**
 * Test helper: the API server stand-in on loopback, the setting that points the app at it, and a
 * wait that keeps the main looper running while the app's requests come back.
 */
public final class Stand {
    public static ApiServer server;

    private Stand() {
    }

    /** Starts the stand-in once for this class loader and points every API host of the app at it. */
    public static ApiServer server() {
        if (server == null) {
            try {
                server = ApiServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty(RetrofitUtils.SERVER_PROPERTY, server.url());
        HttpClient.KMYY_URL = server.url() + "/";
        com.zallaro.imchat.batnet.HttpClient.KMYY_URL = server.url() + "/";
        return server;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) {
        waitFor(10000, condition);
    }

    /** Runs the main looper until the condition holds; fails after that many milliseconds. */
    public static void waitFor(long millis, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + millis;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met in " + millis + " ms");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
