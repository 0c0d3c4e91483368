/*
 * Turns a view's raw touch stream into callbacks on one OnGestureListener. Every event goes first
 * to the platform scale detector, which calls back into onScale, and then through a small state
 * machine over the centroid of the fingers. ACTION_DOWN opens a VelocityTracker, moves past the
 * slop latch dragging, and ACTION_UP or ACTION_CANCEL recycles the tracker. Drags are held back
 * while a pinch is in progress, so the listener gets scale or drag callbacks but not both
 * together.
 */
package com.km.otc.widget.photoview.gestures;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * GestureDetector built on ScaleGestureDetector: two-finger pinches become onScale, moves of the
 * fingers' centre past the touch slop become onDrag, and a drag released fast enough becomes
 * onFling.
 */
public class ScaleDragDetector implements GestureDetector, ScaleGestureDetector.OnScaleGestureListener {

    private final ScaleGestureDetector scaleDetector;
    private final float touchSlop;
    private final float minFlingVelocity;
    private OnGestureListener listener;
    private VelocityTracker velocityTracker;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public ScaleDragDetector(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        scaleDetector = new ScaleGestureDetector(context, this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Fed before the switch so that isScaling already reflects this event when the move case
        // asks.
        scaleDetector.onTouchEvent(ev);
        int action = ev.getActionMasked();
        // Centre of the fingers that stay down, so a finger lifting does not make the centre jump.
        int skip = action == MotionEvent.ACTION_POINTER_UP ? ev.getActionIndex() : -1;
        float sumX = 0;
        float sumY = 0;
        int count = 0;
        for (int i = 0; i < ev.getPointerCount(); i++) {
            if (i != skip) {
                sumX += ev.getX(i);
                sumY += ev.getY(i);
                count++;
            }
        }
        float x = count > 0 ? sumX / count : ev.getX();
        float y = count > 0 ? sumY / count : ev.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(ev);
                dragging = false;
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // Re-anchoring here makes the centroid shift caused by a finger arriving or
                // leaving count as no movement; without it the next move would report that shift
                // as a drag.
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX;
                float dy = y - lastY;
                if (!dragging) {
                    // Latches: once the distance from the anchor reaches the slop, dragging stays
                    // true until the next ACTION_DOWN. Until then the anchor is not moved, so
                    // small moves add up: with a slop of 8, moves of 5 then 5 px along x give dx 5
                    // (no drag) and then dx 10, which starts the drag with onDrag(10, 0).
                    dragging = Math.sqrt(dx * dx + dy * dy) >= touchSlop;
                }
                if (dragging) {
                    if (!isScaling() && listener != null) {
                        listener.onDrag(dx, dy);
                    }
                    // The anchor advances even while a pinch suppresses onDrag, so the drag
                    // resumes from the current centre instead of jumping by everything moved
                    // during the pinch.
                    lastX = x;
                    lastY = y;
                }
                if (velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging && velocityTracker != null && listener != null) {
                    velocityTracker.addMovement(ev);
                    // Units of 1000 give pixels per second, matching the scaled minimum fling
                    // velocity; either axis at or above it is enough for a fling.
                    velocityTracker.computeCurrentVelocity(1000);
                    float vx = velocityTracker.getXVelocity();
                    float vy = velocityTracker.getYVelocity();
                    if (Math.max(Math.abs(vx), Math.abs(vy)) >= minFlingVelocity) {
                        listener.onFling(lastX, lastY, vx, vy);
                    }
                }
                // fall through: the gesture is over either way
            case MotionEvent.ACTION_CANCEL:
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    @Override
    public void setOnGestureListener(OnGestureListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float factor = detector.getScaleFactor();
        if (Float.isNaN(factor) || Float.isInfinite(factor)) {
            // Returning false tells the scale detector the event was not handled, so it keeps
            // measuring from the last accepted span and a bad factor never reaches the listener.
            return false;
        }
        if (listener != null) {
            listener.onScale(factor, detector.getFocusX(), detector.getFocusY());
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Accepting the start is what lets the scale detector go on to call onScale.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
