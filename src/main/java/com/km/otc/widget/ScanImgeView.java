/*
 * Animates a scan by drawing a blue bar across the image and stepping it downward. onDraw paints
 * the bar at position and, unless paused, posts run. run advances position and requests a redraw,
 * so the two drive each other. startScan and pauseScan set flags and redraw, while stopScan ends
 * the loop and swaps the image.
 */
package com.km.otc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;

import com.km.otc.R;

/**
 * 二维码扫描
 */
public class ScanImgeView extends AppCompatImageView implements Runnable{


    /**
     * Top edge of the bar in pixels; run raises it by 8 and wraps it to 0 once it reaches the view
     * height.
     */
    private int position=0;//初始定位

    private int width;

    private int height;

    private boolean scan;

    private boolean pause;

    private Paint paint;

    public ScanImgeView(Context context) {
        super(context);
    }

    public ScanImgeView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public ScanImgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Created here so onDraw has it after the first measure.
        paint = new Paint();

        paint.setColor(Color.parseColor("#2E94FF"));

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        Log.d("ScanImgeView", "position:" + position);


        if (scan) {

            canvas.drawRect(10, position, getWidth() - 10, position + 10, paint);

            if (!pause) {
                // Clearing any pending step first keeps a single chain of steps, even when onDraw
                // runs for other reasons.
                removeCallbacks(this);
                postDelayed(this, 200);
            }



        }

    }

    public void  startScan() {
        scan = true;
        pause = false;

        invalidate();
    }

    public void pauseScan() {
        pause = true;

        invalidate();
    }

    public void stopScan() {
        scan = false;
        pause = false;

        setImageResource(R.mipmap.saoma1);
    }

    @Override
    public void run() {

        // Each step runs 200 ms after a draw and moves the bar 8 px. On a 400 px view one sweep is
        // 50 steps, about 10 s. postInvalidate leads to onDraw, which posts run again.
        if (position >= getHeight()) {
            position = 0;
        } else {
            position += 8;
        }
        postInvalidate();
    }


}
