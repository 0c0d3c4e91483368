/*
 * Binds the fragment's two view fields, the all-orders radio button and the result list, by id
 * from the given source, failing through the finder when a required view is absent; reset nulls
 * both fields so the views can be let go.
 */
package com.km.otc.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.km.otc.R;

public class OrderScanResultFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.km.otc.fragment.OrderScanResultFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rb_order_scan_result_all, "field 'rb_order_scan_result_all'");
    target.rb_order_scan_result_all = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.rv_search_order, "field 'rv_search_order'");
    target.rv_search_order = (RecyclerView) view;
  }

  public static void reset(com.km.otc.fragment.OrderScanResultFragment target) {
    target.rb_order_scan_result_all = null;
    target.rv_search_order = null;
  }
}
