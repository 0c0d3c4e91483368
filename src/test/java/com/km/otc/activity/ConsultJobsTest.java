/*
 * Drives the consult flow under Robolectric. InterrogationInfoActivity is built from an intent
 * carrying a phone, a name and a sex; the tests fill its fields, press commit, and then check
 * toasts, dialogs, the started RoomActivity intent and what Stand.server() recorded for the
 * registration. The commit's results appear only later, so the tests advance the main looper and
 * wait on conditions with Stand.waitFor. The last test feeds VideoEngine and TIMManager events
 * directly to the room screen to check its video views, hang-up and recipe hand-off.
 */
package com.km.otc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import com.km.otc.R;
import com.km.otc.Stand;
import com.km.otc.fragment.RecipeActivity;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.zallaro.imchat.model.MessageEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Observer;

import io.agora.core.AgoraApplication;
import io.agora.core.ConsultBean;
import io.agora.core.RoomActivity;
import io.agora.rtc.VideoEngine;

@RunWith(RobolectricTestRunner.class)
public class ConsultJobsTest {

    private InterrogationInfoActivity form;

    @Before
    public void setUp() {
        Stand.server();
        // MessageEvent is a shared singleton, so observers left by earlier tests are dropped and
        // only the application is added back. The cast requires the application to implement
        // Observer.
        MessageEvent.getInstance().deleteObservers();
        MessageEvent.getInstance().addObserver((Observer) RuntimeEnvironment.getApplication());
        Intent intent = new Intent().putExtra("phone", "13800138000").putExtra("user_name", "张三").putExtra("sex", "男");
        form = Robolectric.buildActivity(InterrogationInfoActivity.class, intent).setup().get();
    }

    private void set(int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /**
     * Dispatching a real down/up pair at (1,1) runs the view's touch handling instead of calling
     * performClick directly. On ACTION_UP a View posts its click to the looper, so idle() is what
     * actually runs the click and shows the dialog.
     */
    private void tap(View v) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void validFormEntersTheRegistrationsRoom() {
        set(R.id.et_info_idcard, "110101199003071233");
        // In the ID 110101199003071233, digits 7 to 14 give the birth date 1990-03-07, and the odd
        // 17th digit (3) means male under the national ID standard. The form must copy the year
        // and day, lock the month field and check the male button.
        assertEquals("1990", ((EditText) form.findViewById(R.id.et_info_year)).getText().toString());
        assertEquals("07", ((EditText) form.findViewById(R.id.et_info_day)).getText().toString());
        assertFalse(form.findViewById(R.id.et_info_month).isEnabled());
        assertTrue(((RadioButton) form.findViewById(R.id.rb_male)).isChecked());
        // Once the birthday row and the gender group have been filled from the ID, tapping either
        // one opens a dialog pointing back to the ID instead of allowing an edit.
        for (int id : new int[]{R.id.ll_info_birthday, R.id.rg_info_gender}) {
            // The latest dialog is taken before the tap so that a dialog left from the previous
            // iteration is not mistaken for the new one.
            AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
            tap(form.findViewById(id));
            AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(shown != before && shown.isShowing());
            assertEquals("根据您的身份证信息匹配，若需修改请填入正确身份证信息", shadowOf(shown).getMessage());
            shown.dismiss();
        }
        set(R.id.et_dis_desc, "皮疹伴瘙痒三天");
        // Choosing rb_yes makes the allergy drug field required, as the step table in
        // eachCheckShowsItsToastInOrder shows.
        form.findViewById(R.id.rb_yes).performClick();
        set(R.id.et_drug_describe, "磺胺类");
        form.findViewById(R.id.btn_commit).performClick();
        // The loop advances the main looper 200 ms at a time until the room intent is queued. peek
        // leaves that intent in place for getNextStartedActivity below.
        Stand.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shadowOf(form).peekNextStartedActivity() != null;
        });
        Intent room = shadowOf(form).getNextStartedActivity();
        ConsultBean consult = (ConsultBean) room.getSerializableExtra(RoomActivity.EXTRA_CONSULT);
        assertEquals("张三", consult.mLocalName);
        assertTrue(consult.mRoomID.matches("\\d+") && consult.mRegisterID.matches("\\d+"));
        // Building RoomActivity from the very intent the form started is what joins VideoEngine to
        // the channel named by the room ID.
        ActivityController<RoomActivity> c = Robolectric.buildActivity(RoomActivity.class, room).setup();
        assertEquals(consult.mRoomID, VideoEngine.getInstance().getChannel());
        c.destroy();
        // the description typed is the consult, the allergy drug its allergic history
        assertEquals("皮疹伴瘙痒三天", Stand.server().registration(consult.mRegisterID).get("ConsultContent").getAsString());
        assertEquals("磺胺类", Stand.server().registration(consult.mRegisterID).get("AllergicHistory").getAsString());
        // the male shown on the form is the gender sent (0)
        assertEquals(0, Stand.server().clinicMember("110101199003071233").get("Gender").getAsInt());
    }

    @Test
    public void aFailedStepClosesTheDialogWithAMessage() throws Exception {
        set(R.id.et_info_idcard, "110101199003071233");
        set(R.id.et_dis_desc, "头痛发热一天");
        // first the token fails; then a token comes but the member check fails
        for (String failing : new String[]{"/", "/usermembers/"}) {
            // failing names a path that the server answers with an error. Each value breaks one
            // step of the commit, and the loop checks that both end the same way: the loading
            // dialog closes and exactly one toast appears.
            Stand.server().failing = failing;
            int toasts = ShadowToast.shownToastCount();
            form.findViewById(R.id.btn_commit).performClick();
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            Stand.waitFor(() -> !loading.isShowing());
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals("提交失败,稍后再试!", ShadowToast.getTextOfLatestToast());
        }
        // Cleared so that later tests sharing Stand.server() get normal answers.
        Stand.server().failing = null;
    }

    @Test
    public void eachCheckShowsItsToastInOrder() {
        String name = "请输入2-30个字的姓名", birth = "请输入正确的出生日期";
        // Each row holds a view ID, the text to enter (null means click that view) and the
        // expected toast (null means do not commit). Rows build on each other's state. "" and "张"
        // both fail the 2–30 character name rule. A wrong last ID digit (…1234) is rejected. Year
        // 1899, month 2, day 3 is a bad date; so are February 30 of 1990 and the year 2999. With
        // rb_yes set, the allergy drug is checked before the description, and one character fails
        // either one.
        Object[][] steps = {
                {R.id.et_info_name, "", name}, {R.id.et_info_name, "张", name},
                {R.id.et_info_name, "张三", null}, {R.id.et_info_mobile, "", "身份证号和手机号码请至少填写一项"},
                {R.id.et_info_idcard, "110101199003071234", "请输入正确的身份证号码"},
                {R.id.et_info_idcard, "", null}, {R.id.et_info_mobile, "12800138000", "请输入正确的手机号码"},
                {R.id.et_info_mobile, "13800138000", birth}, {R.id.et_info_year, "1899", null},
                {R.id.et_info_month, "2", null}, {R.id.et_info_day, "3", birth},
                {R.id.et_info_year, "1990", null}, {R.id.et_info_day, "30", birth},
                {R.id.et_info_year, "2999", null}, {R.id.et_info_day, "3", birth},
                {R.id.et_info_year, "1990", "请填写病情描述"}, {R.id.rb_yes, null, "请填写过敏药物"},
                {R.id.et_drug_describe, "青", "过敏药物至少填写2个字"},
                {R.id.et_drug_describe, "青霉素", "请填写病情描述"},
                {R.id.et_dis_desc, "咳", "病情描述至少填写2个字"}};
        for (Object[] step : steps) {
            if (step[1] == null) {
                form.findViewById((Integer) step[0]).performClick();
            } else {
                set((Integer) step[0], (String) step[1]);
            }
            if (step[2] != null) {
                int count = ShadowToast.shownToastCount();
                form.findViewById(R.id.btn_commit).performClick();
                // idle() runs anything the click posted before the toast count is read.
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(count + 1, ShadowToast.shownToastCount());
                assertEquals(step[2], ShadowToast.getTextOfLatestToast());
            }
        }
    }

    @Test
    public void roomShowsVideoHangsUpAndHandsOnARecipe() {
        // A ConsultBean holding only a room ID is enough for loginAgora to queue a RoomActivity
        // intent on the form.
        ConsultBean consult = new ConsultBean();
        consult.mRoomID = "50001";
        AgoraApplication.loginAgora(form, consult);
        Intent intent = shadowOf(form).getNextStartedActivity();
        ActivityController<RoomActivity> c = Robolectric.buildActivity(RoomActivity.class, intent).setup();
        RoomActivity room = c.get();
        assertEquals("50001", VideoEngine.getInstance().getChannel());
        assertTrue(((ViewGroup) room.findViewById(io.agora.core.R.id.user_local_view)).getChildAt(0) instanceof android.view.SurfaceView);
        // Remote user 77 joining must place the very renderer view the engine holds for that user
        // into the remote container; assertSame checks identity, not just type.
        VideoEngine.getInstance().remoteUserJoined(77);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(VideoEngine.getInstance().getRendererView(77),
                ((ViewGroup) room.findViewById(io.agora.core.R.id.user_remote_views)).getChildAt(0));
        // Hang-up both finishes the room and clears the engine's channel, so no channel is left
        // over for the second room below.
        room.findViewById(io.agora.core.R.id.action_hung_up).performClick();
        assertTrue(room.isFinishing());
        assertNull(VideoEngine.getInstance().getChannel());
        c.destroy();

        // A fresh room is built from the same intent, so the recipe message reaches a room that
        // has not hung up.
        c = Robolectric.buildActivity(RoomActivity.class, intent).setup();
        room = c.get();
        TIMMessage m = new TIMMessage();
        // The payload is a one-item JSON array of recipe fields. Receiving it must open
        // RecipeActivity with OPDRegisterID, recipeImgUrl and recipeNo copied from it, note the
        // lower-case extra keys, and must also finish the room.
        m.addElement(new TIMCustomElem(("[{\"RecipeNo\":\"40001\",\"OPDRegisterID\":\"30001\","
                + "\"RecipeImgUrl\":\"http://img/r.jpg\",\"Amount\":47.0}]").getBytes(), "Recipe".getBytes()));
        TIMManager.getInstance().receiveMessage(m);
        shadowOf(Looper.getMainLooper()).idle();
        Intent recipe = shadowOf(room).getNextStartedActivity();
        assertEquals(RecipeActivity.class.getName(), recipe.getComponent().getClassName());
        assertEquals("30001", recipe.getStringExtra("OPDRegisterID"));
        assertEquals("http://img/r.jpg", recipe.getStringExtra("recipeImgUrl"));
        assertEquals("40001", recipe.getStringExtra("recipeNo"));
        assertTrue(room.isFinishing());
        c.destroy();
    }
}
