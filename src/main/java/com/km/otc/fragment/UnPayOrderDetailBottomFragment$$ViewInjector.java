/*
 * Binds the unpaid-order summary's three text views to the fragment by id. The order-taken view
 * gets no field; only its click is routed to the fragment's onclick. reset clears just the three
 * text fields and leaves that listener in place.
 */
package com.km.otc.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.km.otc.R;

public class UnPayOrderDetailBottomFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.km.otc.fragment.UnPayOrderDetailBottomFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_order_number, "field 'tv_order_number'");
    target.tv_order_number = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_create_time, "field 'tv_create_time'");
    target.tv_create_time = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price_sum, "field 'tv_price_sum'");
    target.tv_price_sum = (android.widget.TextView) view;
    // There is no field for this view, so the view is looked up only to attach the listener.
    view = finder.findRequiredView(source, R.id.tv_order_taken, "method 'onclick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
  }
  public static void reset(com.km.otc.fragment.UnPayOrderDetailBottomFragment target) {
    target.tv_order_number = null;
    target.tv_create_time = null;
    target.tv_price_sum = null;
  }
}
