/*
 * Binds the views of a TestEEActivity layout to that activity's fields and wires their clicks.
 * inject finds each view by id in source through the Finder and casts it to the field's type. For
 * eight of the views it attaches a listener that passes the clicked view to target.addTestee,
 * which then branches on the view id. reset clears the same fields afterwards. inject can only
 * succeed once the layout holding every one of these ids is in place, because each lookup is a
 * required one.
 */
package com.km.otc.activity;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.km.otc.R;

public class TestEEActivity$$ViewInjector {
  /**
   * Each clickable view gets its own anonymous listener, but all of them call the same addTestee
   * method, so the choice of action is made there by view id, not here.
   */
  public static void inject(ButterKnife.Finder finder, final TestEEActivity target, Object source) {
    View view;
    // The description string names the field or method that depends on the view, so a failed
    // required lookup can report which binding needed the missing id.
    view = finder.findRequiredView(source, R.id.iv_addTestee, "field 'iv_addTestee' and method 'addTestee'");
    target.iv_addTestee = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.addTestee(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tv_sex'");
    target.tv_sex = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_sex, "field 'iv_sex'");
    target.iv_sex = (ImageView) view;
    // tv_celiang, tv_zixun and tv_tizhi are both stored in fields and made clickable, so the
    // activity can later enable or disable them by reference.
    view = finder.findRequiredView(source, R.id.tv_celiang, "field 'tv_celiang' and method 'addTestee'");
    target.tv_celiang = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.addTestee(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_zixun, "field 'tv_zixun' and method 'addTestee'");
    target.tv_zixun = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.addTestee(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_tizhi, "field 'tv_tizhi' and method 'addTestee'");
    target.tv_tizhi = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.addTestee(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.testee_content, "field 'testee_content'");
    target.testee_content = (ConstraintLayout) view;
    view = finder.findRequiredView(source, R.id.tv_add, "field 'tv_add'");
    target.tv_add = (TextView) view;
    // tv_saoma, tv_dingdan, tv_yaodian and include are only given listeners and no field, so reset
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_saoma, "method 'addTestee'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.addTestee(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_dingdan, "method 'addTestee'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.addTestee(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_yaodian, "method 'addTestee'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.addTestee(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.include, "method 'addTestee'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.addTestee(p0);
        }
      });
  }

  /**
   * Nulls exactly the nine fields that inject assigned. Listeners already attached to the views
   * are left in place.
   */
  public static void reset(TestEEActivity target) {
    target.iv_addTestee = null;
    target.tv_phone = null;
    target.tv_sex = null;
    target.iv_sex = null;
    target.tv_celiang = null;
    target.tv_zixun = null;
    target.tv_tizhi = null;
    target.testee_content = null;
    target.tv_add = null;
  }
}
