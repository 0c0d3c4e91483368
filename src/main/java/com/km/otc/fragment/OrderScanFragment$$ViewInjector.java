/*
 * Binds OrderScanFragment's views from the given source by resource id, casting each to its
 * field's type, and routes clicks on the search box and the scan-query view to the fragment's
 * onclick; reset nulls the same five fields.
 */
package com.km.otc.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.km.otc.R;

public class OrderScanFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OrderScanFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_bg_scan, "field 'iv_bg_scan'");
    target.iv_bg_scan = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_hint_order, "field 'tv_hint_order'");
    target.tv_hint_order = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_hint_order, "field 'iv_hint_order'");
    target.iv_hint_order = (ImageView) view;
    // The search box gets both a field and a click listener, and the description names both
    // bindings so a lookup failure says which one it was.
    view = finder.findRequiredView(source, R.id.et_search_order, "field 'et_search_order' and method 'onclick'");
    target.et_search_order = (EditText) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          target.onclick(view);
        }
      });
    // This view is bound only for its click, so it has no field and reset leaves nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.tv_scan_order_query, "method 'onclick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          target.onclick(view);
        }
      });
  }

  public static void reset(OrderScanFragment target) {
    target.iv_bg_scan = null;
    target.iv_back = null;
    target.tv_hint_order = null;
    target.iv_hint_order = null;
    target.et_search_order = null;
  }
}
