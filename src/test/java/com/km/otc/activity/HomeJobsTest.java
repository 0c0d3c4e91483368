/*
 * Checks the home screen TestEEActivity, whose content follows the static testee fields of
 * BaseApplication. With none set, it shows only the add prompt and disabled buttons; with them
 * set, each button starts its own screen with the expected extras. The camera-gated buttons are
 * exercised with the permission granted up front, denied after the request, and granted after the
 * request. The last test rebuilds the screen under two screen heights.
 */
package com.km.otc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.km.otc.R;
import com.km.otc.application.BaseApplication;
import com.km.otc.utils.SpUtils;
import com.km.otc.zxing.activity.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Before
    public void setUp() {
        // These statics keep their values from one test to the next, so each test starts with no
        // testee and sets only the fields it needs.
        BaseApplication.test_phone = null;
        BaseApplication.test_name = null;
        BaseApplication.test_sex = null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int icon(Activity a) {
        // Compares the resource ID the drawable was created from, so tests check against
        // R.mipmap.boy or R.mipmap.girl rather than pixels.
        return shadowOf(((ImageView) a.findViewById(R.id.iv_sex)).getDrawable()).getCreatedFromResId();
    }

    /** Clicks the view and returns the intent of the screen it opened. */
    private static Intent open(Activity a, int id) {
        a.findViewById(id).performClick();
        // getNextStartedActivity removes the intent from the queue, so each open call sees only
        // what its own click started.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void withoutTesteeOnlyTheAddPromptAndDisabledButtons() {
        TestEEActivity a = Robolectric.buildActivity(TestEEActivity.class).setup().get();
        assertEquals("添加用户", text(a, R.id.tv_add));
        assertEquals(View.GONE, a.findViewById(R.id.testee_content).getVisibility());
        for (int id : new int[]{R.id.tv_celiang, R.id.tv_zixun, R.id.tv_tizhi}) {
            assertFalse(a.findViewById(id).isEnabled());
        }
        a.findViewById(R.id.iv_addTestee).performClick();
        // Started for a result with ADD_TESTEE, so the added testee comes back to this screen.
        ShadowActivity.IntentForResult add = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(AddTesteeActivity.class.getName(), add.intent.getComponent().getClassName());
        assertEquals(TestEEActivity.ADD_TESTEE, add.requestCode);
    }

    @Test
    public void withTesteeEachButtonOpensItsScreen() {
        BaseApplication.test_phone = "13800138000";
        BaseApplication.test_name = "张三";
        BaseApplication.test_sex = "男";
        // store_id "1" is what later shows up as sid=1 at the end of the h5_url.
        SpUtils.putString(RuntimeEnvironment.getApplication(), "store_id", "1");
        // Granting the camera up front lets tv_celiang and tv_saoma start their screens at once
        // instead of asking for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        TestEEActivity a = Robolectric.buildActivity(TestEEActivity.class).setup().get();
        assertEquals("13800138000", text(a, R.id.tv_phone));
        assertEquals("男", text(a, R.id.tv_sex));
        // Sex "男" selects the boy icon; the other tests set "女" and expect the girl icon.
        assertEquals(R.mipmap.boy, icon(a));
        assertEquals("重新添加", text(a, R.id.tv_add));
        assertTrue(a.findViewById(R.id.tv_celiang).isEnabled());
        assertEquals(TestActivity.class.getName(), open(a, R.id.tv_celiang).getComponent().getClassName());
        Intent consult = open(a, R.id.tv_zixun);
        assertEquals(InterrogationInfoActivity.class.getName(), consult.getComponent().getClassName());
        assertEquals("张三", consult.getStringExtra(TestEEActivity.USER_NAME));
        assertEquals("13800138000", consult.getStringExtra(TestEEActivity.TESTEE_PHONE));
        assertEquals("男", consult.getStringExtra(TestEEActivity.TESTEE_SEX));
        // tv_tizhi opens a web screen, passing its title under "tittle" and the page under
        // "h5_url".
        Intent web = open(a, R.id.tv_tizhi);
        assertEquals("中医体质", web.getStringExtra("tittle"));
        assertTrue(web.getStringExtra("h5_url").endsWith("?sid=1"));
        Intent scan = open(a, R.id.tv_saoma);
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("扫码找药", scan.getStringExtra("tittle"));
        assertEquals(QueryOrderActivity.class.getName(), open(a, R.id.tv_dingdan).getComponent().getClassName());
        assertEquals(MyStoreActivity.class.getName(), open(a, R.id.tv_yaodian).getComponent().getClassName());
        assertEquals(SearchActivity.class.getName(), open(a, R.id.include).getComponent().getClassName());
    }

    @Test
    public void refusedCameraShowsTheDialogWhoseDismissalOpensSettings() {
        BaseApplication.test_phone = "13900139000";
        BaseApplication.test_sex = "女";
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        TestEEActivity a = Robolectric.buildActivity(TestEEActivity.class).setup().get();
        assertEquals(R.mipmap.girl, icon(a));
        a.findViewById(R.id.tv_saoma).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // Robolectric records the permission request as a started activity with this action.
        // Taking it off the queue here is what lets the assertion below expect null.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(a).getNextStartedActivity().getAction());
        // Robolectric does not answer the request itself, so the test delivers the denial by
        // calling onRequestPermissionsResult.
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The denial only shows the dialog; nothing is started until the dialog's cancel view is
        // clicked.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        dialog.findViewById(R.id.tv_cancel).performClick();
        // Dialog dismissal reaches its listener through the main looper, so the settings intent
        // appears only after idle().
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        // The settings screen opened is the app details page for this app's own package.
        assertEquals("package:com.km.otc", settings.getData().toString());
    }

    @Test
    public void grantedCameraAfterTheRequestOpensTheMeasurement() {
        BaseApplication.test_phone = "13900139000";
        // Camera permission is neither granted nor denied here, so clicking tv_celiang leads to a
        // request first.
        TestEEActivity a = Robolectric.buildActivity(TestEEActivity.class).setup().get();
        a.findViewById(R.id.tv_celiang).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(TestActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** The other tests run on Robolectric's default screen (470 px high, the short layout). */
    @Test
    public void shortAndTallScreensShowTheSame() {
        BaseApplication.test_phone = "13900139000";
        for (String height : new String[]{"h400dp", "h1000dp"}) {
            // "+" adds the height to the current qualifiers. At Robolectric's default density of 1
            // pixel per dp, h400dp is 400 px and h1000dp is 1000 px, one on each side of 900.
            RuntimeEnvironment.setQualifiers("+" + height);
            TestEEActivity a = Robolectric.buildActivity(TestEEActivity.class).setup().get();
            assertEquals(height.equals("h400dp"), a.getWindowManager().getDefaultDisplay().getHeight() < 900);
            assertEquals("13900139000", text(a, R.id.tv_phone));
            assertEquals(R.mipmap.girl, icon(a));
        }
    }
}
