/*
 * Tests the optical measurement screen TestActivity by building NV21 frames in memory and passing
 * them through the shadow Camera's preview callback. The static camera field and the per-activity
 * progress field are read by reflection. One test runs a full measurement to the result and
 * recommendation screens. Another pauses and resumes a measurement. The rest cover help, back, and
 * the tips QuickTestResultActivity shows for each range of values.
 */
package com.km.otc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.km.otc.R;
import com.km.otc.Stand;
import com.km.otc.test.ImageProcessing;
import com.km.otc.utils.SpUtils;
import com.km.otc.widget.ScanImgeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MeasureJobsTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A 640x480 NV21 frame of one luminance and neutral colour. */
    private static byte[] frame(int luminance) {
        // NV21 holds 640*480 = 307200 luminance bytes followed by 153600 interleaved V/U bytes at
        // quarter resolution, 460800 in all; a chroma value of 128 means no colour.
        byte[] f = new byte[640 * 480 * 3 / 2];
        Arrays.fill(f, 0, 640 * 480, (byte) luminance);
        Arrays.fill(f, 640 * 480, f.length, (byte) 128);
        return f;
    }

    /**
     * A frame whose 10x10 corner, the part the test reads, is a lit finger: Y 116 and, in the
     * bytes read as its V/U pairs, V 208 and U 108 (r 191, g 61, b 59).
     */
    private static byte[] finger() {
        byte[] f = frame(116);
        // Read as a 10x10 frame, bytes 0–99 are luminance and bytes 100–149 are its chroma, so
        // this loop writes exactly the 25 V/U pairs of that corner.
        for (int i = 100; i < 150; i += 2) {
            f[i] = (byte) 208;
            f[i + 1] = (byte) 108;
        }
        return f;
    }

    /** The device creates the screen's 640x480 preview surface. */
    private static void surface(TestActivity a) {
        ShadowSurfaceView.FakeSurfaceHolder holder =
                shadowOf((SurfaceView) a.findViewById(R.id.sv_preview)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback cb : holder.getCallbacks()) {
            // The callbacks are run the way a device would: surfaceCreated first, then a 640x480
            // surfaceChanged. After that, the static camera field is expected to be previewing.
            cb.surfaceCreated(holder);
        }
        holder.emitSurfaceChanged(0, 640, 480);
    }

    private static Camera camera() throws Exception {
        Field f = TestActivity.class.getDeclaredField("camera");
        f.setAccessible(true);
        return (Camera) f.get(null);
    }

    private static int progress(TestActivity a) throws Exception {
        Field f = TestActivity.class.getDeclaredField("progress");
        f.setAccessible(true);
        return f.getInt(a);
    }

    @Test
    public void thirtyGoodTicksShowTheResultOverTheRecommendation() throws Exception {
        SpUtils.putString(RuntimeEnvironment.getApplication(), "store_id", "1");
        SpUtils.putString(RuntimeEnvironment.getApplication(), "BMI", "22.5");
        SpUtils.putString(RuntimeEnvironment.getApplication(), "age", "35");
        SpUtils.putString(RuntimeEnvironment.getApplication(), "sex", "1");
        TestActivity a = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertEquals("光学测量", text(a, R.id.tv_tittle));
        surface(a);
        Camera camera = camera();
        assertTrue(shadowOf(camera).isPreviewing());
        // r, g and b of the lit finger, with b from Y and U, give 1 + 1 + 4 + 1
        assertEquals(7, ImageProcessing.decodeYUV420SPtoRedSum(finger(), 10, 10));

        a.findViewById(R.id.btn_test_start).performClick();
        // Starting turns the flash to torch mode, and back turns it off again.
        assertEquals("torch", camera.getParameters().getFlashMode());
        shadowOf(camera).invokePreviewCallback(finger());
        Stand.waitFor(() -> "测量中...".equals(text(a, R.id.tv_testing)));
        // A frame of luminance 0 must switch the status to the finger-misplaced message; the next
        // finger frame switches it back to measuring.
        shadowOf(camera).invokePreviewCallback(frame(0));
        Stand.waitFor(() -> "手指没放好".equals(text(a, R.id.tv_testing)));
        shadowOf(camera).invokePreviewCallback(finger());
        Stand.waitFor(() -> "测量中...".equals(text(a, R.id.tv_testing)));

        // Back during a measurement does not finish the screen. It stops the run and brings back
        // the start button.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        assertEquals(View.GONE, a.findViewById(R.id.tv_testing).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_test_start).getVisibility());
        assertEquals("off", camera.getParameters().getFlashMode());
        a.findViewById(R.id.btn_test_start).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_testing).getVisibility());

        // Allows up to 25 seconds for a full run. The result intent is queued before the
        // recommendation web screen, so the two reads must keep this order.
        Stand.waitFor(25000, () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent result = shadowOf(a).getNextStartedActivity();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertTrue(web.getStringExtra("h5_url").endsWith("?sid=1&rate=0&prs=2&oxy=1&fat=1"));
        assertEquals("药品推荐", web.getStringExtra("tittle"));
        assertTrue(shadowOf(camera).isReleased());
        int hr = result.getIntExtra("FINAL_HEART_RATE", 0);
        int oxy = result.getIntExtra("FINAL_BLOOD_OXYGEN", 0);
        assertTrue(hr >= 66 && hr <= 72);
        assertTrue(oxy >= 94 && oxy <= 97);
        QuickTestResultActivity r = Robolectric.buildActivity(QuickTestResultActivity.class, result).setup().get();
        // The result screen derives blood pressure from the heart rate through the same static
        // helpers, so both sides use one formula.
        assertEquals(TestActivity.getSystolicPressure(hr) + "/" + TestActivity.getDiatolicPressure(hr),
                text(r, R.id.tv_blood_pressure_quick_test));
        assertEquals("" + hr, text(r, R.id.tv_heart_rate_quick_test));
        assertEquals("" + oxy, text(r, R.id.tv_blood_oxygen_quick_test));
    }

    @Test
    public void pausedTestHoldsAndStartsAgainAfterTheScreenReturns() throws Exception {
        ActivityController<TestActivity> c = Robolectric.buildActivity(TestActivity.class).setup();
        TestActivity a = c.get();
        surface(a);
        a.findViewById(R.id.btn_test_start).performClick();
        shadowOf(camera()).invokePreviewCallback(finger());
        ScanImgeView scan = a.findViewById(R.id.scan_image);
        Stand.waitFor(() -> progress(a) > 0);
        // the moving scan bar does not hold up the drawing thread
        long clock = SystemClock.uptimeMillis();
        scan.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        // Robolectric's clock moves only when something advances it, such as a sleep, so an
        // unchanged uptime shows that draw waited for nothing.
        assertEquals(clock, SystemClock.uptimeMillis());
        // back pauses: ticks with the finger still in place count nothing
        a.onBackPressed();
        int paused = progress(a);
        // Waits 1.2 seconds of real time; progress must not change while the run is paused.
        long end = System.currentTimeMillis() + 1200;
        Stand.waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(paused, progress(a));
        // the screen pauses and returns with its surface kept: the new camera previews into it
        c.pause().resume();
        // The camera field is read again because, after resume, the screen uses a new camera,
        // previewing into the kept surface without new surface callbacks.
        Camera camera = camera();
        assertTrue(shadowOf(camera).isPreviewing());
        a.findViewById(R.id.btn_test_start).performClick();
        shadowOf(camera).invokePreviewCallback(finger());
        Stand.waitFor(() -> progress(a) > 0);
        c.pause().destroy();
    }

    @Test
    public void helpOpensAndCloses() {
        TestActivity a = Robolectric.buildActivity(TestActivity.class).setup().get();
        a.findViewById(R.id.tv_help).performClick();
        Intent help = shadowOf(a).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        HelpActivity h = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
        assertEquals("帮助", text(h, R.id.tv_tittle));
        // iv_back finishes the measurement screen itself.
        a.findViewById(R.id.iv_back).performClick();
        assertTrue(a.isFinishing());
    }

    private static String[] tips(int sys, int dia, int hr, int oxy) {
        Intent i = new Intent().putExtra("FINAL_SYS", sys).putExtra("FINAL_DIA", dia)
                .putExtra("FINAL_HEART_RATE", hr).putExtra("FINAL_BLOOD_OXYGEN", oxy);
        // Builds a result screen from the given systolic, diastolic, heart rate and oxygen values,
        // and returns its blood pressure, heart rate and oxygen tips in that order.
        Activity r = Robolectric.buildActivity(QuickTestResultActivity.class, i).setup().get();
        return new String[]{text(r, R.id.tv_tips_bp), text(r, R.id.tv_tips_hr), text(r, R.id.tv_tips_bo)};
    }

    @Test
    public void tipsOfEachRange() {
        // 90/60 and 140/90 are both normal while 89/59 and 141/91 are not, so both ends of each
        // range count as normal. A zero in either pressure gives the failure message.
        assertEquals("您的血压正常,请继续保持并定期测量，祝您好心情！", tips(90, 60, 60, 94)[0]);
        assertEquals("您的血压正常,请继续保持并定期测量，祝您好心情！", tips(140, 90, 60, 94)[0]);
        assertTrue(tips(89, 59, 60, 94)[0].startsWith("测得您的收缩压和舒张压都偏低"));
        assertTrue(tips(89, 91, 60, 94)[0].startsWith("测得您的舒张压偏高并且收缩压偏低"));
        assertTrue(tips(141, 59, 60, 94)[0].startsWith("测得您的收缩压偏高并且舒张压偏低"));
        assertTrue(tips(141, 91, 60, 94)[0].startsWith("测得您的收缩压和舒张压都偏高"));
        assertTrue(tips(120, 59, 60, 94)[0].startsWith("测得您的收缩压正常但是舒张压偏低"));
        assertTrue(tips(141, 80, 60, 94)[0].startsWith("测得您的舒张压正常但是收缩压偏高"));
        assertEquals("测量失败，请把手指放在摄像头上重新测量。", tips(0, 80, 60, 94)[0]);
        assertEquals("测量失败，请把手指放在摄像头上重新测量。", tips(120, 0, 60, 94)[0]);
        // Heart rate 59 is slow, 90 normal and 91 fast. Oxygen 93 is low, 97 normal and 98 shows
        // the top rating.
        assertEquals(Arrays.asList("心率过慢", "偏低"), Arrays.asList(tips(120, 80, 59, 93)).subList(1, 3));
        assertEquals(Arrays.asList("心率正常", "正常"), Arrays.asList(tips(120, 80, 90, 97)).subList(1, 3));
        assertEquals(Arrays.asList("心率过快", "完美"), Arrays.asList(tips(120, 80, 91, 98)).subList(1, 3));
    }
}
