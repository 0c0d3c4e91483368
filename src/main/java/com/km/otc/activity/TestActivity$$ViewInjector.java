/*
 * Binds TestActivity's views by id, casting the title text, back icon, start button, tips text,
 * testing text and scan image into the activity's fields. The back icon, start button and help
 * view all send clicks to the activity's one onclick method, which switches on the view id. Every
 * lookup is required, so inject has to run once the test layout is set. reset nulls the six fields
 * but leaves the click listeners in place.
 */
package com.km.otc.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.km.otc.R;
import com.km.otc.widget.ScanImgeView;

public class TestActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.km.otc.activity.TestActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_tittle, "field 'tv_tittle'");
        target.tv_tittle = (TextView) view;
        // Bound both as a field and as a click source; the same view gets the listener right after
        // the cast.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onclick'");
        target.iv_back = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onclick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.btn_test_start, "field 'btn_test_start' and method 'onclick'");
        target.btn_test_start = (Button) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onclick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_tips, "field 'tv_tips'");
        target.tv_tips = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_testing, "field 'tv_testing'");
        target.tv_testing = (TextView) view;
        view = finder.findRequiredView(source, R.id.scan_image, "field 'scan_image'");
        // The cast throws ClassCastException if the layout's scan_image view is not a
        // ScanImgeView.
        target.scan_image = (ScanImgeView) view;
        // The help view is bound only for clicks and has no field, so reset skips it.
        view = finder.findRequiredView(source, R.id.tv_help, "method 'onclick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onclick(p0);
                    }
                });
    }


    public static void reset(com.km.otc.activity.TestActivity target) {
        target.tv_tittle = null;
        target.iv_back = null;
        target.btn_test_start = null;
        target.tv_tips = null;
        target.tv_testing = null;
        target.scan_image = null;
    }
}
