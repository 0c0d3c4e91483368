/*
 * Binds OrderFragment's order list and its pull-to-refresh layout to the views found by id in
 * source, and reset clears both fields again; a missing view makes findRequiredView fail, naming
 * the field in its message.
 */
package com.km.otc.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.km.otc.R;

public class OrderFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OrderFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_order, "field 'rv_order'");
    target.rv_order = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.swipe_refresh_order_list, "field 'swipe_refresh_order_list'");
    target.swipe_refresh_order_list = (SwipeRefreshLayout) view;
  }

  public static void reset(OrderFragment target) {
    target.rv_order = null;
    target.swipe_refresh_order_list = null;
  }
}
