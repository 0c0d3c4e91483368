/*
 * Exercises the imchat module and the two request helpers under Robolectric: MessageFactory's
 * choice of wrapper class, EmoticonAdapter's insertion of emoticons, ImageUtils' display options,
 * and the HttpClient of each package. Rec, a subclass of HttpEvent, records either the parsed
 * result or "code message" from the error callback. run starts one of the two clients on a Rec,
 * waits until a callback has fired, and returns what was recorded.
 */
package com.zallaro.imchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.km.otc.Stand;
import com.km.otc.net.batnet.HttpClient;
import com.km.otc.net.batnet.HttpEvent;
import com.km.otc.net.bean.CommonUseListBean.DataBean;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.zallaro.imchat.adapter.EmoticonAdapter;
import com.zallaro.imchat.message.CustomMessage;
import com.zallaro.imchat.message.FileMessage;
import com.zallaro.imchat.message.ImageMessage;
import com.zallaro.imchat.message.MessageFactory;
import com.zallaro.imchat.message.TextMessage;
import com.zallaro.imchat.message.VideoMessage;
import com.zallaro.imchat.message.VoiceMessage;
import com.zallaro.imchat.utils.util.CircleDisplayer;
import com.zallaro.imchat.utils.util.ImageUtils;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImChatJobsTest {

    /** Keeps what the request helper hands back: the result, or "code message". */
    abstract static class Rec<T> extends HttpEvent<T> {
        /**
         * Null until either callback fires, which is what run waits for.
         */
        Object got;

        /**
         * Rec is abstract, so each call site makes an anonymous subclass, which also keeps its
         * type argument such as List<DataBean> in the class's generic superclass; the request
         * action and method are set straight into HttpEvent's fields.
         */
        Rec(String action, int method) {
            mReqAction = action;
            mReqMethod = method;
        }

        @Override
        public void onError(int resCode, String resMsg) {
            // An error is recorded as code, space, message, so code 1 with a signature failure
            // becomes "1 签名验证失败".
            got = resCode + " " + resMsg;
        }

        @Override
        public void onSuccess(T result) {
            got = result;
        }
    }

    /**
     * The imchat flag picks the HttpClient of com.zallaro.imchat.batnet instead of the one of
     * com.km.otc.net.batnet; both get the same kind of event.
     */
    private static Object run(Rec<?> e, boolean imchat) {
        Stand.server();
        Context app = RuntimeEnvironment.getApplication();
        if (imchat) {
            new com.zallaro.imchat.batnet.HttpClient(app, e).start();
        } else {
            new HttpClient(app, e).start();
        }
        Stand.waitFor(() -> e.got != null);
        return e.got;
    }

    /**
     * A text element is added after the one under test, so the factory has to decide by the first
     * element.
     */
    private static TIMMessage message(TIMElem first) {
        TIMMessage m = new TIMMessage();
        m.addElement(first);
        m.addElement(new TIMTextElem("second"));
        return m;
    }

    @Test
    public void factoryWrapsByFirstElement() {
        assertTrue(MessageFactory.getMessage(message(new TIMTextElem("hi"))) instanceof TextMessage);
        // A Face element maps to TextMessage like a text element, and an Invalid element yields
        // null.
        assertTrue(MessageFactory.getMessage(message(new TIMElem(TIMElemType.Face))) instanceof TextMessage);
        assertTrue(MessageFactory.getMessage(message(new TIMElem(TIMElemType.Image))) instanceof ImageMessage);
        assertTrue(MessageFactory.getMessage(message(new TIMElem(TIMElemType.Sound))) instanceof VoiceMessage);
        assertTrue(MessageFactory.getMessage(message(new TIMElem(TIMElemType.Video))) instanceof VideoMessage);
        assertTrue(MessageFactory.getMessage(message(new TIMElem(TIMElemType.File))) instanceof FileMessage);
        assertTrue(MessageFactory.getMessage(message(new TIMElem(TIMElemType.Custom))) instanceof CustomMessage);
        assertNull(MessageFactory.getMessage(message(new TIMElem(TIMElemType.Invalid))));
    }

    @Test
    public void emoticonTapAppendsIt() {
        Context app = RuntimeEnvironment.getApplication();
        EditText edit = new EditText(app);
        edit.setText("a");
        EmoticonAdapter adapter = new EmoticonAdapter(edit);
        GridView grid = new GridView(app);
        // The adapter offers 67 emoticons, and each view it builds holds a drawable.
        assertEquals(67, adapter.getCount());
        for (int i = 0; i < 67; i++) {
            assertNotNull(((ImageView) adapter.getView(i, null, grid)).getDrawable());
        }
        // A tap appends the position number as text, so 4 then 66 turn "a" into "a466", and each
        // inserted number carries an ImageSpan within the first four characters.
        adapter.getView(4, null, grid).performClick();
        adapter.getView(66, null, grid).performClick();
        assertEquals("a466", edit.getText().toString());
        assertEquals(2, edit.getText().getSpans(0, 4, ImageSpan.class).length);
    }

    @Test
    public void imageOptionsDrawWithTheirOwnDisplayer() {
        assertTrue(ImageUtils.getDisplayOptions().getDisplayer() instanceof SimpleBitmapDisplayer);
        assertTrue(ImageUtils.getRoundedDisplayOptions().getDisplayer() instanceof RoundedBitmapDisplayer);
        assertTrue(ImageUtils.getCircleDisplayOptions().getDisplayer() instanceof CircleDisplayer);
    }

    @Test
    public void otcRequestParsesDataOrGivesError() {
        // The main helper parses Data into the anonymous Rec's type argument, here five DataBean
        // with 咳嗽 third.
        List<?> words = (List<?>) run(new Rec<List<DataBean>>("api/code/getcommonuselist", HttpClient.GET) { }, false);
        assertEquals(5, words.size());
        assertEquals("咳嗽", ((DataBean) words.get(2)).getName());
        // A POST to checkorgmember comes back as code 1 with the server's signature message.
        assertEquals("1 签名验证失败", run(new Rec<Object>("usermembers/checkorgmember", HttpClient.POST) { }, false));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the main helper fails with code 1 and a network-settings message,
        // and also shows the 网络连接失败 toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("1 请检查当前网络设置", run(new Rec<Object>("api/code/getcommonuselist", HttpClient.GET) { }, false));
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void imChatRequestGivesDataStringOrError() {
        // The imchat helper hands Data back as a raw JSON string rather than parsed objects, yet
        // reports errors the same way.
        assertTrue(((String) run(new Rec<String>("api/code/getcommonuselist", HttpClient.GET) { }, true)).startsWith("[{\"Name\":\"感冒\"}"));
        assertEquals("1 签名验证失败", run(new Rec<Object>("usermembers/checkorgmember", HttpClient.POST) { }, true));
    }
}
