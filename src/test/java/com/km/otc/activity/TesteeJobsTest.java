/*
 * Exercises adding a testee. The home screen opens the add screen, which validates the phone
 * number, asks the Stand server for a verification code, counts down before a resend, checks age,
 * height, weight and code in a fixed order, and on success stores BMI and fat figures and returns
 * a result to home. A phone the server already knows instead closes the add screen with the
 * server's record. setUp clears the static test_phone, test_name and test_sex so one test's testee
 * does not carry into the next; the helpers read and type into views, read stored floats, and
 * click a button and return the toast it causes.
 */
package com.km.otc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.km.otc.R;
import com.km.otc.Stand;
import com.km.otc.application.BaseApplication;
import com.km.otc.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TesteeJobsTest {

    @Before
    public void setUp() {
        // Reaches the Stand server before any screen is built; the tests read issued codes and
        // known records from it.
        Stand.server();
        BaseApplication.test_phone = null;
        BaseApplication.test_name = null;
        BaseApplication.test_sex = null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static float stored(String key) {
        // Values are stored as strings; a missing key gives "" and Float.parseFloat then throws,
        // failing the test.
        return Float.parseFloat(SpUtils.getString(RuntimeEnvironment.getApplication(), key, ""));
    }

    /** Clicks save (or send) and waits for the toast it gives. */
    private static String toast(Activity a, int id) {
        // Clearing earlier toasts first means the wait below can only end on the toast from this
        // click.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        Stand.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static void pickAge(Activity a) {
        a.findViewById(R.id.tv_age).performClick();
        // Confirms the age dialog without changing it, so its default is taken; the first test
        // shows that default as 50.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sex_select_ok).performClick();
    }

    @Test
    public void newTesteeWithCodeIsSavedAndComesBackHome() {
        ActivityController<TestEEActivity> home = Robolectric.buildActivity(TestEEActivity.class).setup();
        home.get().findViewById(R.id.iv_addTestee).performClick();
        // The started intent is kept as the request, so the add screen's result can later be
        // delivered to home against it.
        Intent request = shadowOf(home.get()).getNextStartedActivity();
        home.pause();
        AddTesteeActivity add = Robolectric.buildActivity(AddTesteeActivity.class, request).setup().get();
        // 1370 followed by a number from 1000000 to 9999999 always gives an 11-digit phone,
        // different on most runs.
        String phone = "1370" + (1000000 + new java.util.Random().nextInt(9000000));
        type(add, R.id.et_phone, phone);
        assertEquals("验证码发送成功", toast(add, R.id.tv_send_indentify));
        TextView send = (TextView) add.findViewById(R.id.tv_send_indentify);
        assertFalse(send.isEnabled());
        // Advances the main looper's clock by 30 seconds; the countdown label then reads 29 or 30,
        // depending on where its ticks fall.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(send.getText().toString().matches("重新获取\\((29|30)\\)"));
        // Another 31 seconds, 61 in all, ends the countdown: the label loses its number and the
        // button is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("重新获取", send.getText().toString());
        assertTrue(send.isEnabled());

        pickAge(add);
        assertEquals("50", text(add, R.id.tv_age));
        add.findViewById(R.id.rb_male).performClick();
        type(add, R.id.et_height, "170");
        type(add, R.id.et_weight, "65");
        // The code typed is the one the server issued for this phone.
        type(add, R.id.et_code, Stand.server().verificationCode(phone));
        assertEquals("保存成功", toast(add, R.id.bt_save));
        assertTrue(add.isFinishing());
        Intent result = shadowOf(add).getResultIntent();
        assertEquals(TestEEActivity.ADD_TESTEE, shadowOf(add).getResultCode());
        // BMI is weight over height squared: 65 / (1.70 × 1.70) = 65 / 2.89 ≈ 22.49.
        assertEquals(22.49f, stored("BMI"), 0.01f);
        assertEquals(22.29f, stored("fat"), 0.01f);

        // Hands the add screen's result to home against the original request, then resumes home,
        // after which it shows the new testee and enables the measure button.
        shadowOf(home.get()).receiveResult(request, TestEEActivity.ADD_TESTEE, result);
        home.resume();
        assertEquals(phone, text(home.get(), R.id.tv_phone));
        assertEquals("男", text(home.get(), R.id.tv_sex));
        assertTrue(home.get().findViewById(R.id.tv_celiang).isEnabled());
    }

    @Test
    public void knownPhoneTakesTheServersRecord() {
        AddTesteeActivity add = Robolectric.buildActivity(AddTesteeActivity.class).setup().get();
        type(add, R.id.et_phone, "13900139000");
        add.findViewById(R.id.tv_send_indentify).performClick();
        // For this known phone, sending a code opens a SimpleDialog rather than a toast; its OK
        // button closes the add screen with code 255 and the server's name, sex and phone.
        Stand.waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.km.otc.widget.SimpleDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_simple_ok).performClick();
        assertTrue(add.isFinishing());
        Intent result = shadowOf(add).getResultIntent();
        assertEquals(255, shadowOf(add).getResultCode());
        assertEquals("李梅", result.getStringExtra("user_name"));
        assertEquals("女", result.getStringExtra("sex"));
        assertEquals("13900139000", result.getStringExtra("phone"));
        assertEquals("10002", BaseApplication.memberID);
        assertEquals("28", SpUtils.getString(add, "age", ""));
        assertEquals(19.53f, stored("BMI"), 0.01f);
        assertEquals(24.48f, stored("fat"), 0.01f);
    }

    @Test
    public void phoneRule() {
        AddTesteeActivity add = Robolectric.buildActivity(AddTesteeActivity.class).setup().get();
        for (String ok : new String[]{"13812345678", "+8615012345678", "14512345678", "14712345678", "17012345678", "18912345678"}) {
            // The number is the assertion message, so a failure names the case.
            assertTrue(ok, add.isPhoneNumberValid(ok));
        }
        // Rejected: null, blank, 10 and 12 digits, prefixes 140, 154, 160 and 23, and a +85
        // prefix.
        for (String bad : new String[]{null, " ", "1381234567", "138123456789", "14012345678", "15412345678", "16012345678", "23812345678", "+851381234567"}) {
            assertFalse(bad, add.isPhoneNumberValid(bad));
        }
        type(add, R.id.et_phone, "1381234567");
        // The same 10-digit number draws one message from send and a different one from save.
        assertEquals("手机号码输入错误", toast(add, R.id.tv_send_indentify));
        assertEquals("手机号码不正确", toast(add, R.id.bt_save));
    }

    @Test
    public void saveChecksAgeHeightWeightThenCode() {
        AddTesteeActivity add = Robolectric.buildActivity(AddTesteeActivity.class).setup().get();
        type(add, R.id.et_phone, "13600136000");
        // Save stops at the first failing check, in this order: age, height, weight, code; each
        // step fixes one field and expects the next message.
        assertEquals("请先选择年龄", toast(add, R.id.bt_save));
        pickAge(add);
        assertEquals("请先输入身高", toast(add, R.id.bt_save));
        // 49 and 251 fail while 50 passes here and 250 below, so height is accepted from 50 to
        // 250.
        for (String h : new String[]{"49", "251"}) {
            type(add, R.id.et_height, h);
            assertEquals("身高输入错误", toast(add, R.id.bt_save));
        }
        type(add, R.id.et_height, "50");
        assertEquals("请先输入体重", toast(add, R.id.bt_save));
        // Likewise weight: 14 and 251 fail, while 15 and 250 pass.
        for (String w : new String[]{"14", "251"}) {
            type(add, R.id.et_weight, w);
            assertEquals("体重输入错误", toast(add, R.id.bt_save));
        }
        type(add, R.id.et_weight, "15");
        assertEquals("请输入验证码", toast(add, R.id.bt_save));
        type(add, R.id.et_height, "250");
        type(add, R.id.et_weight, "250");
        // Height and weight sit at their upper bounds, leaving only the wrong code to fail; the
        // screen stays open.
        type(add, R.id.et_code, "00000");
        assertEquals("保存失败,验证码错误", toast(add, R.id.bt_save));
        assertFalse(add.isFinishing());
    }
}
