/*
 * Runs a camera preview into a SurfaceView and feeds each preview frame to a zxing
 * MultiFormatReader limited to a fixed list of formats. The camera is opened in onResume and
 * released in onPause, while the surface comes and goes through the SurfaceHolder callbacks. The
 * preview starts only once both are present, from whichever side arrives second. Each frame is
 * tried as delivered and then turned a quarter turn.
 */
package com.km.otc.zxing.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.km.otc.R;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

/**
 * Scans a QR or bar code with the back camera. The "tittle" extra is the title. The first preview
 * frame that decodes finishes the screen with RESULT_OK and the text in the "result" extra; back
 * finishes it with RESULT_CANCELED. Without a usable camera it shows a toast and closes.
 */
public class CaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private final MultiFormatReader reader = new MultiFormatReader();
    private Camera camera;
    private SurfaceHolder surfaceHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        ((TextView) findViewById(R.id.tv_tittle)).setText(getIntent().getStringExtra("tittle"));
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((SurfaceView) findViewById(R.id.sv_capture)).getHolder().addCallback(this);

        // Limiting POSSIBLE_FORMATS keeps the reader from trying every format zxing knows on each
        // frame.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Arrays.asList(BarcodeFormat.QR_CODE,
                BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
                BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.ITF));
        reader.setHints(hints);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The first back-facing camera; null when the device has none.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            Toast.makeText(this, "无法打开摄像头,请检查相机权限", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // This only turns what is shown on screen; the bytes handed to onPreviewFrame keep the
        // sensor's orientation, which is why onPreviewFrame also tries a turned copy.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            camera.setDisplayOrientation(90);
        }
        // Registered before the preview starts, so frames from the first one on reach
        // onPreviewFrame.
        camera.setPreviewCallback(this);
        // When the surface already exists, this is the second of the two to arrive and must start
        // the preview itself.
        if (surfaceHolder != null) {
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // The callback is cleared before release so no frame reaches onPreviewFrame for a
            // released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (Exception e) {
            Toast.makeText(this, "摄像头出现错误,请稍后再试", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        // With no camera yet, or after opening it failed, the preview is left for onResume to
        // start.
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the holder keeps a later onResume from binding the camera to a surface that is
        // gone.
        surfaceHolder = null;
    }

    /**
     * Decodes one NV21 frame of the camera's preview size; its first width × height bytes are the
     * luminance plane that zxing reads.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Frames shorter than the luminance plane are skipped, as is any frame arriving after
        // finish() has been called.
        if (data == null || size == null || data.length < size.width * size.height || isFinishing()) {
            return;
        }
        Result result = decode(data, size.width, size.height);
        if (result == null) {
            // The preview is shown turned by 90 degrees: a bar code held level on the screen
            // stands upright in the frame.
            byte[] turned = new byte[size.width * size.height];
            for (int y = 0; y < size.height; y++) {
                for (int x = 0; x < size.width; x++) {
                    // Rotates clockwise: pixel (x, y) goes to row x, column height-1-y of an image
                    // height pixels wide. For a 4×3 frame, (0, 0) lands at index 2, the end of the
                    // first row of the 3-wide result. Only the luminance bytes are copied.
                    turned[x * size.height + size.height - 1 - y] = data[y * size.width + x];
                }
            }
            // Width and height swap because the turned image is as wide as the frame was tall.
            result = decode(turned, size.height, size.width);
        }
        if (result == null) {
            return;
        }
        // Stops further frames so a later decode cannot set the result or call finish a second
        // time.
        camera.setPreviewCallback(null);
        Intent intent = new Intent();
        intent.putExtra("result", result.getText());
        setResult(RESULT_OK, intent);
        finish();
    }

    private Result decode(byte[] luminance, int width, int height) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(luminance, width, height,
                0, 0, width, height, false);
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return null;
        } finally {
            // Reset after every try, decoded or not, so that no reader state from this frame
            // carries into the next.
            reader.reset();
        }
    }
}
