/*
 * Contract for turning touch events into drag, fling and scale callbacks.
 */
package com.km.otc.widget.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

	boolean onTouchEvent(MotionEvent ev);

	boolean isScaling();

	void setOnGestureListener(OnGestureListener listener);

}
