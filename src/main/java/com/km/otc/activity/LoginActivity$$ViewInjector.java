/*
 * Binds LoginActivity's name and password fields by id and sends clicks on the login button to its
 * onclick method; reset clears both field references. Each lookup passes a description naming the
 * field or method, which ButterKnife uses in its error when the id is missing.
 */
package com.km.otc.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.km.otc.R;

public class LoginActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LoginActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = (EditText) view;
    view = finder.findRequiredView(source, R.id.bt_login, "method 'onclick'");
    view.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(
                      View p0
              ) {
                target.onclick();
              }
            });
  }

  public static void reset(LoginActivity target) {
    target.et_name = null;
    target.et_password = null;
  }
}
