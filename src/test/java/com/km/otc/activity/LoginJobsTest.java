/*
 * Covers the login paths of LoginActivity against Stand.server(). These are the form checks; a
 * correct login that stores the store data and logs into TIMManager; automatic login from saved
 * credentials depending on their age; and the ways that saved login can fail. It also checks that
 * forced offline, an expired signature and the store screen's logout button each clear the
 * preferences and IM state and lead back to login. setUp resets SpUtils' static preference cache
 * and logs TIMManager out, since both outlive a single test.
 */
package com.km.otc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.km.otc.R;
import com.km.otc.Stand;
import com.km.otc.application.BaseApplication;
import com.km.otc.net.RetrofitUtils;
import com.km.otc.utils.SpUtils;
import com.tencent.TIMCallBack;
import com.zallaro.imchat.IMConfig;
import com.zallaro.imchat.TimApplication;
import com.tencent.TIMManager;

import java.lang.reflect.Field;
import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Start, log in, auto log-in, forced offline / signature expired, log out. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private Application app;
    private SharedPreferences sp;

    @Before
    public void setUp() throws Exception {
        Stand.server();
        app = RuntimeEnvironment.getApplication();
        // SpUtils keeps the preferences of the first application it met; each test has its own
        Field f = SpUtils.class.getDeclaredField("mSp");
        f.setAccessible(true);
        // Without this reset, values written through SpUtils would not appear in sp below.
        f.set(null, null);
        // sp opens the same "config" file the app writes to, so tests can plant saved credentials
        // and read results directly.
        sp = app.getSharedPreferences("config", Context.MODE_PRIVATE);
        TIMManager.getInstance().logout();
    }

    private LoginActivity login(String name, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_name)).setText(name);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.bt_login).performClick();
        return activity;
    }

    private void saved(String user, String pass, long age) {
        // time is set to now minus age, so age is how long ago the saved login took place.
        // commit() writes synchronously, so the values are there before the next activity is
        // built.
        sp.edit().putString("user", user).putString("pass", pass)
                .putLong("time", System.currentTimeMillis() - age).commit();
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launcherShowsLoginForm() {
        // The launch intent comes from the manifest's launcher entry and must resolve to
        // LoginActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertTrue(app instanceof BaseApplication);
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        assertTrue(activity.findViewById(R.id.et_name).isShown());
        assertTrue(activity.findViewById(R.id.bt_login).isShown());
    }

    @Test
    public void loginFormChecksNameAndPassword() {
        LoginActivity activity = login("", "123456");
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        activity = login("store01", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // A wrong password gets an answer from the server, so only its toast appears: no screen is
        // started and the form stays open.
        activity = login("store01", "000000");
        Stand.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(next(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void rightLoginGoesHomeSavesStoreAndLogsIntoIm() {
        final LoginActivity activity = login("store01", "123456");
        Stand.waitFor(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(TestEEActivity.class.getName(), next(activity).getComponent().getClassName());
        assertEquals("1", sp.getString("store_id", ""));
        assertEquals("store01", sp.getString("account_name", ""));
        assertFalse(sp.getString("store_name", "").isEmpty());
        assertFalse(sp.getString("store_pic", "").isEmpty());
        assertFalse(sp.getString("Token", "").isEmpty());
        // time is written at login; it is what the saved-login age in the next test is measured
        // from.
        assertTrue(sp.getLong("time", 0) > 0);
        Stand.waitFor(() -> TIMManager.getInstance().getLoginUser() != null);
        assertEquals("store01", TIMManager.getInstance().getLoginUser());
        assertEquals(1400000001, TIMManager.getInstance().getLoginSdkAppID());
        assertEquals(36862, TIMManager.getInstance().getLoginAccountType());
        assertEquals("store01", BaseApplication.getInstance().getIMConfig().getIdentifier());
        assertEquals(1400000001, sp.getInt("sdkAppID", 0));
    }

    @Test
    public void savedCredentialsLogInByThemselvesForADay() throws Exception {
        // At 23 hours old, the saved credentials log in without showing the form: et_name is
        // absent. At 25 hours the form is shown, which places the cut-off between the two at about
        // a day.
        saved("store02", "654321", 23 * 3600 * 1000L);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNull(activity.findViewById(R.id.et_name));
        Stand.waitFor(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(TestEEActivity.class.getName(), next(activity).getComponent().getClassName());
        Stand.waitFor(() -> TIMManager.getInstance().getLoginUser() != null);
        assertEquals("store02", TIMManager.getInstance().getLoginUser());

        saved("store02", "654321", 25 * 3600 * 1000L);
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.et_name));

        // 60000 ms is one minute, well within a day, so only the wrong password sends this one
        // back to the form.
        saved("store02", "bad", 60000);
        final LoginActivity refused = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Stand.waitFor(() -> refused.findViewById(R.id.et_name) != null);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(next(refused));

        // a server error gives no answer to read: the form comes back
        Stand.server().failing = "/";
        final LoginActivity failed = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Stand.waitFor(() -> failed.findViewById(R.id.et_name) != null);
        Stand.server().failing = null;
        assertEquals("登录失败,稍后再试!", ShadowToast.getTextOfLatestToast());

        // Opening and closing a socket on port 0 yields a port nobody listens on, so the
        // connection is refused and the network error toast shows.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty(RetrofitUtils.SERVER_PROPERTY, "http://127.0.0.1:" + closed.getLocalPort());
        saved("store02", "654321", 60000);
        final LoginActivity offline = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Stand.waitFor(() -> offline.findViewById(R.id.et_name) != null);
        assertEquals("网络异常!", ShadowToast.getTextOfLatestToast());
    }

    private MyStoreActivity loggedInStore() {
        sp.edit().putString("user", "store01").putString("Token", "t").commit();
        IMConfig config = new IMConfig();
        config.setIdentifier("store01");
        config.setUserSig("sig");
        BaseApplication.getInstance().setIMConfig(config);
        // loginTimchat is expected to have completed when it returns, since the login user is
        // asserted on the very next line; the callbacks are left empty.
        TimApplication.loginTimchat(config, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
        assertEquals("store01", TIMManager.getInstance().getLoginUser());
        return Robolectric.buildActivity(MyStoreActivity.class).setup().get();
    }

    private void assertLoggedOut(Intent login) {
        assertNull(TIMManager.getInstance().getLoginUser());
        // Every preference must be cleared; the map's text is the failure message, so a leftover
        // key shows up in the report.
        assertTrue(sp.getAll().toString(), sp.getAll().isEmpty());
        assertNull(BaseApplication.getInstance().getIMConfig().getIdentifier());
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void imStatusLogsOut() {
        MyStoreActivity store = loggedInStore();
        // The login screen is started from the application rather than an activity, which on
        // Android requires FLAG_ACTIVITY_NEW_TASK, as checked below.
        TIMManager.getInstance().forceOffline();
        assertEquals("账号在其它设备登录", ShadowToast.getTextOfLatestToast());
        assertTrue(store.isFinishing());
        Intent login = shadowOf(app).getNextStartedActivity();
        assertLoggedOut(login);
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        store = loggedInStore();
        TIMManager.getInstance().expireUserSig();
        assertEquals("登录信息过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(store.isFinishing());
        assertLoggedOut(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void myStoreLogsOut() {
        MyStoreActivity store = loggedInStore();
        // The logout button starts login from the store screen itself, so its intent is read from
        // the store rather than from the application.
        store.findViewById(R.id.bt_logout).performClick();
        assertTrue(store.isFinishing());
        assertLoggedOut(next(store));
    }
}
