/*
 * Full-screen preview of a local image file. onCreate reads the file path from the launching
 * intent and starts a background thread that runs showImage, which decodes a scaled, EXIF-rotated
 * bitmap and hands it to the UI thread. The title's action button returns the path and the isOri
 * checkbox state to the caller with RESULT_OK and closes the screen.
 */
package com.zallaro.imchat.page;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import com.zallaro.imchat.R;
import com.zallaro.imchat.utils.util.LogUtil;
import com.zallaro.imchat.view.TemplateTitle;

import java.io.File;
import java.io.IOException;

/**
 *
 * @desc 聊天消息到中预览大图界面
 */
public class ImagePreviewActivity extends Activity {
    private static final int FINISHED = 1001;
    private ImageView mImageView;
    private CheckBox isOri;
    private String path; //SD卡路径
    /**
     * On a FINISHED message, shows a copy of the Bitmap in msg.obj; the copy is made with an
     * identity Matrix, so it is neither scaled nor rotated.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case FINISHED:
                    Bitmap bitmap = (Bitmap) msg.obj;
                    Matrix mat = new Matrix();
                    mImageView.setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0,
                            bitmap.getWidth(), bitmap.getHeight(), mat, true));
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        // The result extras reuse the same "path" key, so the caller reads back the path it passed
        // in.
        path = getIntent().getStringExtra("path");
        isOri = (CheckBox) findViewById(R.id.isOri);
        mImageView = (ImageView) findViewById(R.id.image);
        TemplateTitle title = (TemplateTitle) findViewById(R.id.imagePreviewTitle);
        title.setMoreTextAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("path", path);
                intent.putExtra("isOri", isOri.isChecked());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Decoding runs off the main thread, which is why showImage touches views only through
        // runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                showImage();
            }
        }).start();
    }

    private void showImage() {
        LogUtil.e("ImagePreviewActivity", path+"******第一行");
        // An empty path stops here, with no image and no file-size label.
        if(path.equals("")){
            return;
        }
        File f = new File(path);
        LogUtil.e("ImagePreviewActivity", "file路径:" + f.getAbsolutePath());
        // A missing or zero-length file finishes the activity instead of decoding.
        if (f.exists() && f.length() > 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isOri.setText(getString(R.string.chat_image_preview_ori) + "(" +getFileSize(f.length())+")");
                }
            });
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass reads only the dimensions into outWidth and outHeight, without
            // allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int width = options.outWidth;
            int height = options.outHeight;

            int newWidth = 0;
            int newHeight = 0;

            // Landscape images are fitted to the display width, others (square included) to its
            // height, keeping the aspect ratio. Example: a 4000x3000 image on a 1080-wide display
            // gets newWidth 1080 and newHeight 1080*3000/4000 = 810.
            if (width > height) {
                newWidth = getWindowManager().getDefaultDisplay().getWidth();
                newHeight = newWidth * height / width;
            } else {
                newHeight = getWindowManager().getDefaultDisplay().getHeight();
                newWidth = newHeight * width / height;
            }

            // howMuch becomes a power-of-two sample size that doubles while half the image,
            // divided by howMuch, is still larger than the target in both dimensions. For
            // 4000x3000 to 1080x810 the halves are 2000x1500; at 1 both exceed the target, so it
            // becomes 2; at 2 the height 750 is under 810, so it stays 2.
            int howMuch = 1;
            if (height > newHeight || width > newWidth) {
                int myHeight = height / 2;
                int myWidth = width / 2;

                while ((myHeight / howMuch) > newHeight
                        && (myWidth / howMuch) > newWidth) {
                    howMuch *= 2;
                }
            }
            try {
                options.inSampleSize = howMuch;
                options.inJustDecodeBounds = false;

                // The matrix scales the subsampled size to the exact target: 1080/(4000/2) = 0.54
                // and 810/(3000/2) = 0.54 in the example above.
                float scaleWidth = (float) newWidth
                        / (float) (width / howMuch);
                float scaleHeight = (float) newHeight
                        / (float) (height / howMuch);
                final Matrix mat = new Matrix();
                mat.postScale(scaleWidth, scaleHeight);
                final Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                // Reading EXIF can throw IOException, handled below with a toast; the bitmap
                // decoded just above is then not shown.
                ExifInterface exifInterface = new ExifInterface(path);
                int orientation = exifInterface.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
                // Only the 90, 180 and 270 degree EXIF values add a rotation. Any other value
                // leaves the image as decoded.
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        mat.postRotate(90);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        mat.postRotate(180);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        mat.postRotate(270);
                        break;
                }
                // Rotation was appended after scaling, so the copy made here is scaled first, then
                // turned.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mImageView.setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0,
                                bitmap.getWidth(), bitmap.getHeight(), mat, true));
                    }
                });
            } catch (IOException e) {
                LogUtil.e("ImagePreviewActivity", e.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ImagePreviewActivity.this, getString(R.string.chat_image_preview_load_err), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else {
            LogUtil.e("ImagePreviewActivity", "file不存在!");
            finish();
        }
    }

    /**
     * Integer division truncates: 1536 bytes gives "1K", 5,500,000 bytes gives "5M", and 1023
     * bytes stays "1023B".
     */
    private String getFileSize(long bytes) {
        StringBuilder sb = new StringBuilder();
        if(bytes<1024L){
            sb.append(bytes).append("B");
        }else if(bytes<1048576L){
            sb.append(bytes/1024L).append("K");
        }else{
            sb.append(bytes/1024L/1024L).append("M");
        }
        return sb.toString();
    }
}
