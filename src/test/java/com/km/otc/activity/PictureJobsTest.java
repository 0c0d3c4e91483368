/*
 * Drives the picture screens through Robolectric and checks what they show and what they send
 * back. preview opens the image-preview screen on a file path, png writes test pictures into the
 * app cache, and shown waits for the preview's loading to put a bitmap into its image view and
 * returns it. The tests cover scaling to the display for wide, tall and EXIF-rotated pictures, the
 * original-size checkbox label and its result, and the screen's reaction to an empty path, an
 * empty or missing file and a directory. previewLaidOut replaces the static ShadowLog.stream for
 * one call and always resets it to null afterwards.
 */
package com.km.otc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.km.otc.R;
import com.km.otc.Stand;
import com.zallaro.imchat.page.ImagePreviewActivity;
import com.zallaro.imchat.page.ImageViewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PictureJobsTest {

    /**
     * The path goes in as the "path" extra; setup runs create, start and resume, so loading has
     * already begun when this returns.
     */
    private static Activity preview(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePreviewActivity.class);
        return Robolectric.buildActivity(ImagePreviewActivity.class, intent.putExtra("path", path)).setup().get();
    }

    @Test
    public void prescriptionShowsTitleAndPicture() {
        PrescriptionImgActivity a = Robolectric.buildActivity(PrescriptionImgActivity.class).setup().get();
        assertEquals("处方单", ((TextView) a.findViewById(R.id.tv_tittle)).getText().toString());
        ImageView img = a.findViewById(R.id.rescriptionimage);
        // Reads the resource id the drawable was created from, so the check is for that exact
        // resource picture and not just for some drawable.
        assertEquals(R.drawable.icon_face_default, shadowOf(img.getDrawable()).getCreatedFromResId());
    }

    /** A w x h picture file padded with zeros to the size given (none when 0). */
    private static File png(String name, int w, int h, int size) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            // The file is measured after the PNG bytes are written, so only the difference is
            // padded: with size 2048 and a PNG of n bytes, 2048 - n zeros follow. Math.max keeps
            // the count at zero when size is 0 or smaller than n.
            out.write(new byte[Math.max(0, size - (int) f.length())]);
        }
        return f;
    }

    private static Bitmap shown(Activity a) {
        final ImageView image = a.findViewById(com.zallaro.imchat.R.id.image);
        // The bitmap arrives after setup returns, so the view is polled until it has a drawable;
        // the cast then expects the preview to have set a BitmapDrawable.
        Stand.waitFor(() -> image.getDrawable() != null);
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    @Test
    public void previewShowsImageAndSendsPathWithOriginalBox() throws Exception {
        File f = png("p.png", 10, 5, 2048);
        Activity a = preview(f.getPath());
        Bitmap shown = shown(a);
        // A 10 x 5 picture is wider than tall, so it is scaled to the display width and keeps its
        // 2:1 ratio.
        assertEquals(a.getWindowManager().getDefaultDisplay().getWidth(), shown.getWidth());
        assertEquals(2 * shown.getHeight(), shown.getWidth());
        CheckBox ori = a.findViewById(com.zallaro.imchat.R.id.isOri);
        // The file was padded to exactly 2048 bytes, which the label gives as 2K.
        assertEquals("原图(2K)", ori.getText().toString());
        ori.setChecked(true);
        // With the box ticked, the send click returns RESULT_OK with the same path and isOri true,
        // and finishes the screen.
        a.findViewById(com.zallaro.imchat.R.id.txt_more).performClick();
        ShadowActivity s = shadowOf(a);
        assertEquals(Activity.RESULT_OK, s.getResultCode());
        assertEquals(f.getPath(), s.getResultIntent().getStringExtra("path"));
        assertTrue(s.getResultIntent().getBooleanExtra("isOri", false));
        assertTrue(a.isFinishing());

        File tall = png("t.png", 5, 10, 0);
        a = preview(tall.getPath());
        shown = shown(a);
        // The 5 x 10 picture is taller than wide, so it is scaled to the display height with a 1:2
        // ratio; being unpadded, its label gives the raw byte count followed by B.
        assertEquals(a.getWindowManager().getDefaultDisplay().getHeight(), shown.getHeight());
        assertEquals(2 * shown.getWidth(), shown.getHeight());
        assertEquals("原图(" + tall.length() + "B)", ((CheckBox) a.findViewById(com.zallaro.imchat.R.id.isOri)).getText().toString());
    }

    /** Opens the preview with its loading thread held at its first log line until the screen is laid out. */
    private static Activity previewLaidOut(String path) {
        final CountDownLatch laidOut = new CountDownLatch(1);
        // ShadowLog writes log lines to this stream while it is set. The override drops each line
        // and, on any thread without a Looper (so not the main thread), blocks on the latch until
        // it is released.
        ShadowLog.stream = new PrintStream(System.out) {
            @Override
            public void println(String line) {
                if (Looper.myLooper() == null) {
                    try {
                        laidOut.await();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
        };
        try {
            Activity a = preview(path);
            // Runs the main looper's queued work, layout included, while the loading thread is
            // still held.
            shadowOf(Looper.getMainLooper()).idle();
            return a;
        } finally {
            // Released in finally so a failing setup cannot leave the loading thread waiting
            // forever; setting the stream back to null stops later log lines from blocking.
            laidOut.countDown();
            ShadowLog.stream = null;
        }
    }

    @Test
    public void previewTurnsRotatedPhotoAndToastsUnreadableFile() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "r.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(f.getPath());
        // Marks the 40 x 20 JPEG as turned 270 degrees, so the preview has to show it upright,
        // taller than wide.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_270));
        exif.saveAttributes();
        // Uses the held variant so the loading thread goes on only once the screen has been laid
        // out.
        Activity a = previewLaidOut(f.getPath());
        Bitmap shown = shown(a);
        // After the turn the expected bitmap has its height equal to the display width and twice
        // its width.
        assertEquals(a.getWindowManager().getDefaultDisplay().getWidth(), shown.getHeight());
        assertEquals(2 * shown.getWidth(), shown.getHeight());
        assertEquals("原图(" + f.length() + "B)", ((CheckBox) a.findViewById(com.zallaro.imchat.R.id.isOri)).getText().toString());

        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "d");
        dir.mkdirs();
        // The path names a directory, here holding one file, which cannot be decoded as a picture.
        new File(dir, "x").createNewFile();
        Activity b = preview(dir.getPath());
        // Unlike the empty and missing files below, this unreadable path only toasts and leaves
        // the screen open.
        Stand.waitFor(() -> "图片加载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(b.isFinishing());
    }

    @Test
    public void previewOfEmptyPathStaysBlankAndOfMissingFileCloses() throws Exception {
        Activity blank = preview("");
        // With nothing to wait for, the test sleeps and drains the main looper to give any loading
        // its chance before checking that the view is still empty and the screen open.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(((ImageView) blank.findViewById(com.zallaro.imchat.R.id.image)).getDrawable());
        assertFalse(blank.isFinishing());
        File empty = new File(RuntimeEnvironment.getApplication().getCacheDir(), "e.png");
        empty.createNewFile();
        final Activity a = preview(empty.getPath());
        // An existing file of zero bytes and a path with no file both make the screen close
        // itself.
        Stand.waitFor(a::isFinishing);
        final Activity b = preview(empty.getPath() + ".none");
        Stand.waitFor(b::isFinishing);
    }

    @Test
    public void imageViewShowsServedPicture() {
        // The picture is fetched from the Stand server over HTTP; the wait ends only once the view
        // holds a BitmapDrawable, and a width above zero shows it was decoded.
        String url = Stand.server().url() + "/pictures/store-1.png";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewActivity.class).putExtra("url", url);
        Activity a = Robolectric.buildActivity(ImageViewActivity.class, intent).setup().get();
        final ImageView image = a.findViewById(com.zallaro.imchat.R.id.image);
        Stand.waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        assertTrue(((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() > 0);
    }
}
