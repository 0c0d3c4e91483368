/*
 * Binds FinishOrderDetailBottomFragment's three TextView fields from a view tree and clears them
 * again. inject looks up each one by id with findRequiredView, passing a description of the field,
 * and casts the result. reset sets the same three fields back to null.
 */
package com.km.otc.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.km.otc.R;

public class FinishOrderDetailBottomFragment$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final FinishOrderDetailBottomFragment target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_order_number, "field 'tv_order_number'");
		target.tv_order_number = (TextView) view;
		view = finder.findRequiredView(source, R.id.tv_pay_type, "field 'tv_pay_type'");
		target.tv_pay_type = (TextView) view;
		view = finder.findRequiredView(source, R.id.tv_pay_time, "field 'tv_pay_time'");
		target.tv_pay_time = (TextView) view;
	}

	/**
	 * Only the field references are cleared; the views themselves are not touched.
	 */
	public static void reset(FinishOrderDetailBottomFragment target) {
		target.tv_order_number = null;
		target.tv_pay_type = null;
		target.tv_pay_time = null;
	}
}
