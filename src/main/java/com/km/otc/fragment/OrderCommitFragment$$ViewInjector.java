/*
 * Binds OrderCommitFragment's views from a source by resource id. inject finds the order list and
 * the total-price view and stores each in the target's field, then sends clicks on the commit
 * button to the target's onclick. reset nulls the two stored fields and leaves the click listener
 * on the view.
 */
package com.km.otc.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.km.otc.R;
import com.km.otc.widget.deleterecycler.DeleteRecyclerView;

public class OrderCommitFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OrderCommitFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.drv_commit_order, "field 'drv_commit_order'");
    target.drv_commit_order = (DeleteRecyclerView) view;
    view = finder.findRequiredView(source, R.id.tv_price_commit_order, "field 'tv_price_commit_order'");
    target.tv_price_commit_order = (TextView) view;
    // The commit button is looked up only so the listener can be attached; no field keeps it.
    view = finder.findRequiredView(source, R.id.tv_commit_order, "method 'onclick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
  }

  public static void reset(OrderCommitFragment target) {
    target.drv_commit_order = null;
    target.tv_price_commit_order = null;
  }
}
