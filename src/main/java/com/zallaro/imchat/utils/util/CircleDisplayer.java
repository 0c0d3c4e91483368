/*
 * Draws the loaded bitmap into a new square bitmap through a BitmapShader and hands that result to
 * the image view instead of the original.
 */
package com.zallaro.imchat.utils.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Shows the centre square of the image cut to a circle, inset by a margin in pixels.
 */
public class CircleDisplayer implements BitmapDisplayer {
    private final int margin;

    public CircleDisplayer(int margin) {
        this.margin = margin;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap circle = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Aligns the image's centre with the square's: a 200×100 bitmap gives size 100 and a shift
        // of (-50, 0), keeping the middle 100 columns.
        matrix.setTranslate((size - bitmap.getWidth()) / 2f, (size - bitmap.getHeight()) / 2f);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        // Kept at least one pixel: with size 100 and margin 60 the inset radius would be -10, so 1
        // is used.
        float radius = Math.max(size / 2f - margin, 1f);
        new Canvas(circle).drawCircle(size / 2f, size / 2f, radius, paint);
        imageAware.setImageBitmap(circle);
    }
}
