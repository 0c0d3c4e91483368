/*
 * Binds the views of the untaken-order detail fragment. inject looks up six required TextViews in
 * source by resource id, stores each in the matching field of target, and sends clicks on
 * tv_order_taken to target.onclick; reset sets those six fields back to null.
 */
package com.km.otc.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.km.otc.R;

public class UnTakenOrderDetailBottomFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.km.otc.fragment.UnTakenOrderDetailBottomFragment target, Object source) {
    View view;
    // findRequiredView throws when the id is not in source, and this text names the field and the
    // method so that the error points at the layout entry.
    view = finder.findRequiredView(source, R.id.tv_order_taken, "field 'tv_order_taken' and method 'onclick'");
    target.tv_order_taken = (TextView) view;
    // The anonymous listener captures target, so each click calls target.onclick with the clicked
    // view for as long as the view keeps this listener.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          View p0) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_order_number, "field 'tv_order_number'");
    target.tv_order_number = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_trade_number, "field 'tv_trade_number'");
    target.tv_trade_number = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_create_time, "field 'tv_create_time'");
    target.tv_create_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_pay_time, "field 'tv_pay_time'");
    target.tv_pay_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price_sum, "field 'tv_price_sum'");
    target.tv_price_sum = (TextView) view;
  }

  /**
   * Clears the same six fields that inject set; the click listener stays attached to the view
   * itself.
   */
  public static void reset(com.km.otc.fragment.UnTakenOrderDetailBottomFragment target) {
    target.tv_order_taken = null;
    target.tv_order_number = null;
    target.tv_trade_number = null;
    target.tv_create_time = null;
    target.tv_pay_time = null;
    target.tv_price_sum = null;
  }
}
