/*
 * Hooks a click listener on the tv_pay_code view of source that forwards to
 * OrderPayCashFragment.onclick; no view is kept in a field, so reset has nothing to clear.
 */
package com.km.otc.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.km.otc.R;

public class OrderPayCashFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OrderPayCashFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_pay_code, "method 'onclick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        View p0) {
        target.onclick(p0);
      }
    });
  }

  public static void reset(OrderPayCashFragment target) {
  }
}
