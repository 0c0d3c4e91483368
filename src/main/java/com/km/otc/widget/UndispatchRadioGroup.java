package com.km.otc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RadioGroup;

/**
 * A RadioGroup that can keep touches from its buttons: while intercepting, every touch stops here
 * and a tap goes to this group's own click listener.
 */
public class UndispatchRadioGroup extends RadioGroup {

    private boolean intercept;

    public UndispatchRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterceptTouchEvent(boolean intercept) {
        this.intercept = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return intercept || super.onInterceptTouchEvent(ev);
    }
}
