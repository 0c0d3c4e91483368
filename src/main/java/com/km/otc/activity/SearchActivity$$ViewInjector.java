/*
 * Binds SearchActivity's views by id, casting the flow layout, search field, hint text and hint
 * icon into the activity's fields. Clicks on the search field and on the cancel view both go to
 * the activity's single onclick method, which tells them apart by view id. Every lookup is
 * required, so inject must run after the layout is set; reset clears the four fields afterwards.
 */
package com.km.otc.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.km.otc.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.km.otc.activity.SearchActivity target, Object source) {
        View view;
        // The quoted text only names what was wanted in the error raised when the view is missing;
        // findRequiredView fails rather than returning null.
        view = finder.findRequiredView(source, R.id.tagView, "field 'mFlowLayout'");
        target.mFlowLayout = (TagFlowLayout) view;
        view = finder.findRequiredView(source, R.id.et_search, "field 'et_search' and method 'onclick'");
        target.et_search = (EditText) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onclick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_hint_order, "field 'tv_hint'");
        target.tv_hint = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_hint, "field 'iv_hint'");
        target.iv_hint = (ImageView) view;
        // The cancel view has no field, so only its listener is set and reset has nothing to clear
        // for it.
        view = finder.findRequiredView(source, R.id.tv_cancle, "method 'onclick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onclick(p0);
                    }
                });
    }


    /**
     * Only the field references are cleared; listeners set by inject stay on the views.
     */
    public static void reset(com.km.otc.activity.SearchActivity target) {
        target.mFlowLayout = null;
        target.et_search = null;
        target.tv_hint = null;
        target.iv_hint = null;
    }
}
