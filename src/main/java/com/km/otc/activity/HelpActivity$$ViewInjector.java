/*
 * Binds HelpActivity's title view and attaches a click listener to the back image that calls its
 * onclick; the back image is not stored in a field, so reset clears only the title.
 */
package com.km.otc.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.km.otc.R;

public class HelpActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HelpActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tittle, "field 'tv_tittle'");
    target.tv_tittle = (TextView) view;
    // This view is looked up only to attach the listener.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onclick'");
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

  public static void reset(HelpActivity target) {
    target.tv_tittle = null;
  }
}
