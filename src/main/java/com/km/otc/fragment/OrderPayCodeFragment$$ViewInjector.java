/*
 * Finds the tv_pay_code view of source, stores it in OrderPayCodeFragment's field and makes its
 * clicks call onclick; reset clears that field so the fragment drops the view reference.
 */
package com.km.otc.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.km.otc.R;

public class OrderPayCodeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OrderPayCodeFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_pay_code, "field 'tv_pay_code' and method 'onclick'");
    target.tv_pay_code = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        View p0) {
        target.onclick(p0);
      }
    });
  }

  public static void reset(OrderPayCodeFragment target) {
    target.tv_pay_code = null;
  }
}
