/*
 * Covers the web page, search and barcode screens. setUp sets store 1, a test phone and sex, and
 * grants the camera permission, so each screen starts with what it reads. frame draws a bar or QR
 * code into a synthetic NV21 camera frame, and scan feeds frames to the scanner through its shadow
 * camera and returns the finished scanner; scanADrugFromHome chains these with the home screen's
 * result handling and the drug page. The web tests call WebViewClient callbacks directly through
 * ShadowWebView to check the loading dialog, the stop-test button, error pages, downloads and back
 * navigation, and the search test checks the URLs built from tags and typed words.
 */
package com.km.otc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.km.otc.R;
import com.km.otc.Stand;
import com.km.otc.application.BaseApplication;
import com.km.otc.utils.SpUtils;
import com.km.otc.zxing.activity.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebSearchScanJobsTest {

    @Before
    public void setUp() {
        Stand.server();
        // store_id 1 is what shows up as sid=1 in every URL the tests expect.
        SpUtils.putString(RuntimeEnvironment.getApplication(), "store_id", "1");
        BaseApplication.test_phone = "13800138000";
        BaseApplication.test_sex = "男";
        // Granted up front so the scanner can open its camera during setup; scan reads that camera
        // afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** A 640 x 480 NV21 preview frame with the code drawn in its luminance plane. */
    public static byte[] frame(String text, BarcodeFormat format) throws Exception {
        // The code is requested 400 wide, and 400 high for a QR code or 160 for a linear code, so
        // it fits inside the 640 x 480 frame once offset.
        BitMatrix m = new MultiFormatWriter().encode(text, format, 400, format == BarcodeFormat.QR_CODE ? 400 : 160);
        // NV21 holds a full 640 x 480 luminance plane followed by a half-size interleaved chroma
        // plane: 307200 + 153600 = 460800 bytes.
        byte[] nv21 = new byte[640 * 480 * 3 / 2];
        // Only the luminance plane is made white; the chroma bytes are left at 0.
        Arrays.fill(nv21, 0, 640 * 480, (byte) 255);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                // Each module is drawn 120 pixels from the left and 40 from the top: a 400-wide
                // code covers columns 120 to 519 and a 400-high QR code rows 40 to 439, all inside
                // the frame.
                nv21[(y + 40) * 640 + x + 120] = m.get(x, y) ? 0 : (byte) 255;
            }
        }
        return nv21;
    }

    /** Starts the scanner of the intent, shows it the frames, and gives the finished scanner. */
    public static ShadowActivity scan(Intent intent, byte[]... frames) throws Exception {
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
        // The scanner keeps its camera in a private field named camera, read by reflection so its
        // shadow can deliver frames as previews.
        Field f = CaptureActivity.class.getDeclaredField("camera");
        f.setAccessible(true);
        for (byte[] nv21 : frames) {
            // Each call runs the scanner's preview callback with one frame, in order, so an
            // undecodable frame can be followed by a readable one.
            shadowOf((Camera) f.get(capture)).invokePreviewCallback(nv21);
        }
        // Requires that some frame was decoded and ended the scanner; if none was, the test fails
        // here.
        assertTrue(capture.isFinishing());
        return shadowOf(capture);
    }

    @Test
    public void constitutionTestFromHome() {
        TestEEActivity home = Robolectric.buildActivity(TestEEActivity.class).setup().get();
        home.findViewById(R.id.tv_tizhi).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The evaluation URL carries sid=1 from the store id set in setUp.
        assertEquals("http://pharmacy.example/Evaluation/Index?sid=1", intent.getStringExtra(WebViewActivity.H5_URL));
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("中医体质", ((TextView) web.findViewById(R.id.tv_tittle)).getText().toString());
        ShadowWebView sw = shadowOf(web.mWebView);
        assertEquals(intent.getStringExtra(WebViewActivity.H5_URL), sw.getLastLoadedUrl());
        WebViewClient client = sw.getWebViewClient();
        // Calling the client directly stands for a page starting: a question page shows the
        // stop-test button and the index page hides it again.
        client.onPageStarted(web.mWebView, "http://pharmacy.example/Evaluation/Question?q=1", null);
        assertEquals(View.VISIBLE, web.tv_stop_test.getVisibility());
        client.onPageStarted(web.mWebView, "http://pharmacy.example/Evaluation/Index?sid=1", null);
        assertEquals(View.GONE, web.tv_stop_test.getVisibility());
        // back from the index page leaves, even with history behind it
        sw.pushEntryToHistory("http://pharmacy.example/Evaluation/Question?q=1");
        sw.pushEntryToHistory("http://pharmacy.example/Evaluation/Index?sid=1");
        web.findViewById(R.id.iv_back).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void webPageErrorsAndHistory() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("h5_url", "http://otc.example/a").putExtra("tittle", "搜索结果");
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        WebViewActivity web = controller.get();
        WebView view = web.mWebView;
        ShadowWebView sw = shadowOf(view);
        WebViewClient client = sw.getWebViewClient();
        // the stop-test button belongs to the constitution flow only
        client.onPageStarted(view, "http://otc.example/b", null);
        // The first page start opens a loading dialog, kept here to check what the next start does
        // with it.
        Dialog first = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, web.tv_stop_test.getVisibility());
        // a redirect starts the next page: one loading dialog stays
        client.onPageStarted(view, "http://otc.example/b", null);
        // The second start of the same URL closes the first dialog, so only one is left showing.
        assertFalse(first.isShowing());
        client.onPageFinished(view, "http://otc.example/b");
        assertEquals(View.VISIBLE, view.getVisibility());
        // an image of the page that fails leaves the page as it is
        client.onReceivedHttpError(view, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("http://otc.example/i.png"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        }, new WebResourceResponse("image/png", "UTF-8", 404, "Not Found", null, null));
        assertEquals(View.VISIBLE, view.getVisibility());
        assertNull(ShadowToast.getTextOfLatestToast());
        // leaving the screen and coming back keeps the page
        controller.pause().stop().restart().start().resume();
        assertFalse(sw.wasDestroyCalled());
        // A page title of 404 Error marks the finished page as an error page: the view is hidden,
        // a toast appears and the body is blanked through a javascript URL.
        sw.getWebChromeClient().onReceivedTitle(view, "404 Error");
        client.onPageFinished(view, "http://otc.example/b");
        assertEquals(View.INVISIBLE, view.getVisibility());
        assertEquals("加载失败,请稍候再试!", ShadowToast.getTextOfLatestToast());
        assertEquals("javascript:document.body.innerHTML=\" \"", sw.getLastLoadedUrl());
        // the next page shows again
        client.onPageStarted(view, "http://otc.example/c", null);
        assertEquals(View.VISIBLE, view.getVisibility());
        // a download goes to the app that views it
        sw.getDownloadListener().onDownloadStart("http://otc.example/f.pdf", "", "", "application/pdf", 9);
        assertEquals("http://otc.example/f.pdf", shadowOf(web).getNextStartedActivity().getDataString());
        assertTrue(web.isFinishing());
        // a load error does the same
        web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        sw = shadowOf(web.mWebView);
        // -2 is WebViewClient.ERROR_HOST_LOOKUP; a load error hides the view and blanks the body
        // just as the error title did.
        sw.getWebViewClient().onReceivedError(web.mWebView, -2, "failed", "http://otc.example/a");
        assertEquals(View.INVISIBLE, web.mWebView.getVisibility());
        assertEquals("javascript:document.body.innerHTML=\" \"", sw.getLastLoadedUrl());
        // back walks the history, then leaves
        sw.pushEntryToHistory("http://otc.example/a");
        sw.pushEntryToHistory("http://otc.example/b");
        // With two history entries the first back press returns to the earlier URL and keeps the
        // screen; with none left, the second finishes it.
        web.onBackPressed();
        assertEquals("http://otc.example/a", web.mWebView.getUrl());
        assertFalse(web.isFinishing());
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    @Test
    public void scanADrugFromHome() throws Exception {
        TestEEActivity home = Robolectric.buildActivity(TestEEActivity.class).setup().get();
        // The scan button starts the scanner; that intent is both passed to scan and used as the
        // request when the result is delivered to home.
        home.findViewById(R.id.tv_saoma).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        ShadowActivity capture = scan(intent, frame("6901234560015", BarcodeFormat.EAN_13));
        shadowOf(home).receiveResult(intent, capture.getResultCode(), capture.getResultIntent());
        // Home looks the code up before starting the drug page, so the test polls; peek leaves the
        // intent queued for the getNextStartedActivity on the next line.
        Stand.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        DrugInfoActivity info = Robolectric.buildActivity(DrugInfoActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("阿莫西林胶囊", info.tv_name.getText().toString());
        assertEquals("用于敏感菌所致的呼吸道感染。", info.tv_note.getText().toString());
        assertEquals("H44021351", info.tv_code.getText().toString());
        // The drug picture loads after the texts, so it is waited for separately.
        Stand.waitFor(() -> info.iv_img.getDrawable() != null);
        // an unknown code: the server's message
        shadowOf(home).receiveResult(intent, Activity.RESULT_OK, new Intent().putExtra("result", "6900000000000"));
        Stand.waitFor(() -> "未找到该条码对应的药品".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void scannerGivesTheCodeOrCancels() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class).putExtra("tittle", "扫码查订单");
        // The first frame is all zero bytes, a black image with no code, so the scanner keeps
        // running until the QR frame and returns RESULT_OK with the decoded text in the result
        // extra.
        ShadowActivity capture = scan(intent, new byte[640 * 480 * 3 / 2], frame("http://otc.example/o?orderNo=O1", BarcodeFormat.QR_CODE));
        assertEquals(Activity.RESULT_OK, capture.getResultCode());
        assertEquals("http://otc.example/o?orderNo=O1", capture.getResultIntent().getStringExtra("result"));
        // a bar code held level on the portrait screen stands upright in the frame
        BitMatrix m = new MultiFormatWriter().encode("6901234560015", BarcodeFormat.EAN_13, 400, 160);
        byte[] upright = new byte[640 * 480 * 3 / 2];
        Arrays.fill(upright, 0, 640 * 480, (byte) 255);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                upright[(x + 40) * 640 + y + 240] = m.get(x, y) ? 0 : (byte) 255;
            }
        }
        assertEquals("6901234560015", scan(intent, upright).getResultIntent().getStringExtra("result"));
        // A new scanner shows the title from the tittle extra; its back button closes it with
        // RESULT_CANCELED.
        CaptureActivity back = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
        assertEquals("扫码查订单", ((TextView) back.findViewById(R.id.tv_tittle)).getText().toString());
        back.findViewById(R.id.tv_back).performClick();
        assertTrue(back.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
    }

    @Test
    public void searchByTagOrWord() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ViewGroup tags = search.findViewById(R.id.tagView);
        // Tags arrive after setup, so the test waits for the first one, then expects five with the
        // given first text.
        Stand.waitFor(() -> tags.getChildCount() > 0);
        assertEquals(5, tags.getChildCount());
        assertEquals("感冒", ((TextView) tags.getChildAt(0)).getText().toString());
        tags.getChildAt(0).performClick();
        Intent intent = shadowOf(search).getNextStartedActivity();
        // The tag text is percent-encoded from its UTF-8 bytes into the name parameter, and the
        // result page gets the search-result title.
        assertEquals("http://otc.example/OtcApp/SearchResult?name=%E6%84%9F%E5%86%92&sid=1", intent.getStringExtra("h5_url"));
        assertEquals("搜索结果", intent.getStringExtra("tittle"));
        EditText et = search.findViewById(R.id.et_search);
        et.setText("  ");
        // Enter searches only on non-blank text: two spaces start nothing.
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertNull(shadowOf(search).getNextStartedActivity());
        et.setText("vitamin c&d");
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // A space becomes %20 and & becomes %26, so the typed word cannot split the query string.
        assertEquals("http://otc.example/OtcApp/SearchResult?name=vitamin%20c%26d&sid=1",
                shadowOf(search).getNextStartedActivity().getStringExtra("h5_url"));
        search.findViewById(R.id.tv_cancle).performClick();
        assertTrue(search.isFinishing());
    }
}
