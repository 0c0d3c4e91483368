/*
 * Binds the ten view fields of AddTesteeActivity to views looked up by id, and connects four of
 * those views to its click method. inject must run after the views with these ids exist in source,
 * because every lookup is required. reset nulls the same fields so the activity stops holding view
 * references.
 */
package com.km.otc.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.km.otc.R;

public class AddTesteeActivity$$ViewInjector {
  /**
   * Every lookup goes through finder against source, so the same routine works for whatever object
   * holds the views. The quoted text names the field, and the method when one is bound, so that a
   * missing view can be reported. Each cast assumes the id refers to a view of the field's type.
   */
  public static void inject(ButterKnife.Finder finder, final com.km.otc.activity.AddTesteeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tittle, "field 'tv_tittle'");
    target.tv_tittle = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'click'");
    target.iv_back = (ImageView) view;
    // The back icon, send-code text, save button and age text all forward to target.click, which
    // tells them apart by view id. A new case added there needs a matching listener here.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_send_indentify, "field 'tv_send_indentify' and method 'click'");
    target.tv_send_indentify = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_save, "field 'bt_save' and method 'click'");
    target.bt_save = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
    target.et_code = (EditText) view;
    view = finder.findRequiredView(source, R.id.rg_sex, "field 'rg_sex'");
    target.rg_sex = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tv_age' and method 'click'");
    target.tv_age = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_height, "field 'et_height'");
    target.et_height = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_weight, "field 'et_weight'");
    target.et_weight = (EditText) view;
  }

  /**
   * Clears exactly the fields inject sets; the click listeners already attached to the views are
   * not removed.
   */
  public static void reset(com.km.otc.activity.AddTesteeActivity target) {
    target.tv_tittle = null;
    target.iv_back = null;
    target.tv_send_indentify = null;
    target.bt_save = null;
    target.et_phone = null;
    target.et_code = null;
    target.rg_sex = null;
    target.tv_age = null;
    target.et_height = null;
    target.et_weight = null;
  }
}
