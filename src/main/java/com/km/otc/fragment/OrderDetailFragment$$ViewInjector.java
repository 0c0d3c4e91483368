/*
 * Binds OrderDetailFragment's views from a source by resource id. inject finds the product list,
 * the order number, fetch code and status views and the prescription view, stores each in the
 * target's field, and sends clicks on the prescription view to the target's onclick. reset nulls
 * all five fields and leaves the listener in place.
 */
package com.km.otc.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.km.otc.R;

public class OrderDetailFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OrderDetailFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_order_detail_product, "field 'rv_order_detail_product'");
    target.rv_order_detail_product = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.tv_order_number, "field 'tv_order_number'");
    target.tv_order_number = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_order_fetch_code, "field 'tv_order_fetch_code'");
    target.tv_order_fetch_code = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_order_status, "field 'tv_order_status'");
    target.tv_order_status = (TextView) view;
    // This view is both kept in a field and given the click listener, which is why its description
    // names both the field and the method.
    view = finder.findRequiredView(source, R.id.tv_chufangdan, "field 'tv_chufangdan' and method 'onclick'");
    target.tv_chufangdan = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
  }

  public static void reset(OrderDetailFragment target) {
    target.rv_order_detail_product = null;
    target.tv_order_number = null;
    target.tv_order_fetch_code = null;
    target.tv_order_status = null;
    target.tv_chufangdan = null;
  }
}
