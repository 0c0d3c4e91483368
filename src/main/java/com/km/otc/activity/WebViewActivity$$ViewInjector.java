/*
 * Binds the views of a WebViewActivity through ButterKnife. inject looks up each required view by
 * id in the source, casts it into the matching activity field, and sends clicks on tv_stop_test
 * and iv_back to the activity's onclick. reset nulls the same four fields.
 */
package com.km.otc.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.km.otc.R;
import com.km.otc.widget.ProgressWebView;

public class WebViewActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WebViewActivity target, Object source) {
    View view;
    // The quoted text names the field, and the method where there is one, in the failure report
    // when the id is not found in the source.
    view = finder.findRequiredView(source, R.id.wv_psy, "field 'mWebView'");
    target.mWebView = (ProgressWebView) view;
    view = finder.findRequiredView(source, R.id.tv_tittle, "field 'tv_tittle'");
    target.tv_tittle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_stop_test, "field 'tv_stop_test' and method 'onclick'");
    target.tv_stop_test = (TextView) view;
    // Both clickable views share one handler on the activity, which tells them apart by view id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onclick'");
    target.iv_back = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onclick(p0);
        }
      });
  }

  /**
   * Clears only the field references; the click listeners stay on the views.
   */
  public static void reset(WebViewActivity target) {
    target.mWebView = null;
    target.tv_tittle = null;
    target.tv_stop_test = null;
    target.iv_back = null;
  }
}
