/*
 * Binds the recipe screen's buy text view, prescription photo view and fragment container to
 * RecipeActivity by id, and routes clicks on the buy view to the activity's onclick; reset later
 * drops the three view references.
 */
package com.km.otc.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.km.otc.R;

public class RecipeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.km.otc.fragment.RecipeActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the description string names the field and
    // method in that error.
    view = finder.findRequiredView(source, R.id.tv_buy_chufang, "field 'tv_buy_chufang' and method 'onclick'");
    target.tv_buy_chufang = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_order_chufang, "field 'iv_order_chufang'");
    target.iv_order_chufang = (com.km.otc.widget.photoview.PhotoView) view;
    view = finder.findRequiredView(source, R.id.fl_fragment_content, "field 'fl_fragment_content'");
    target.fl_fragment_content = (android.widget.FrameLayout) view;
  }
  /**
   * Only the fields are cleared, so the click listener stays attached to the view.
   */
  public static void reset(com.km.otc.fragment.RecipeActivity target) {
    target.tv_buy_chufang = null;
    target.iv_order_chufang = null;
    target.fl_fragment_content = null;
  }
}
