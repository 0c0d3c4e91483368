/*
 * Binds DrugInfoActivity's six views by resource id and sends clicks on the back image to its
 * onclick handler; reset clears the same six fields.
 */
package com.km.otc.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.km.otc.R;

/**
 * DrugInfoActivity fields are package-private because this injector sets them directly, so renaming a
 * field means changing it here too.
 */
public class DrugInfoActivity$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, whose description string names the target field in the
   * error ButterKnife raises when the id is absent from source.
   */
  public static void inject(ButterKnife.Finder finder, final DrugInfoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_note, "field 'tv_note'");
    target.tv_note = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tv_code'");
    target.tv_code = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_img, "field 'iv_img'");
    target.iv_img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onclick'");
    target.iv_back = (ImageView) view;
    // The listener captures the final target, so a click calls onclick on the activity that was
    // injected.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_tittle, "field 'tv_tittle'");
    target.tv_tittle = (TextView) view;
  }

  /**
   * Nulls every field that inject set, so the activity no longer holds references to these views.
   */
  public static void reset(DrugInfoActivity target) {
    target.tv_name = null;
    target.tv_note = null;
    target.tv_code = null;
    target.iv_img = null;
    target.iv_back = null;
    target.tv_tittle = null;
  }
}
