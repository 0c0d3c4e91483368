/*
 * Looks up PrescriptionImgActivity's title text and back icon by id, stores both in its fields and
 * sends clicks on the back icon to click with the clicked view; reset nulls both fields.
 */
package com.km.otc.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.km.otc.R;

public class PrescriptionImgActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PrescriptionImgActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tittle, "field 'tv_tittle'");
    target.tv_tittle = (TextView) view;
    // One lookup serves both the field and the listener, so the description names both for the
    // missing-view error.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'click'");
    target.iv_back = (ImageView) view;
    view.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(
                      View p0
              ) {
                target.click(p0);
              }
            });
  }

  public static void reset(PrescriptionImgActivity target) {
    target.tv_tittle = null;
    target.iv_back = null;
  }
}
