/*
 * Binds QuickTestResultActivity's three tip text views by id and sends clicks on the share view to
 * its share method with the clicked view; reset nulls the three tip fields.
 */
package com.km.otc.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.km.otc.R;

public class QuickTestResultActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final QuickTestResultActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tips_bp, "field 'tv_tips_bp'");
    target.tv_tips_bp = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_tips_bo, "field 'tv_tips_bo'");
    target.tv_tips_bo = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_tips_hr, "field 'tv_tips_hr'");
    target.tv_tips_hr = (TextView) view;
    // The share view is wired for clicks but not kept in a field, so reset has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.share, "method 'share'");
    view.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(
                      View p0
              ) {
                target.share(p0);
              }
            });
  }

  public static void reset(QuickTestResultActivity target) {
    target.tv_tips_bp = null;
    target.tv_tips_bo = null;
    target.tv_tips_hr = null;
  }
}
