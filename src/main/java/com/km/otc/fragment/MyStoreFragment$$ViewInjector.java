/*
 * Wires MyStoreFragment's views. inject stores the name TextView and the picture ImageView in the
 * fragment. It then gives four clickable views (the unpaid, untaken, finished and logout ids) each
 * a listener that forwards to the fragment's onclick, which switches on the view id. reset clears
 * only the two fields; the click listeners stay on their views.
 */
package com.km.otc.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.km.otc.R;

public class MyStoreFragment$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final com.km.otc.fragment.MyStoreFragment target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_account_store_name, "field 'tv_account_store_name'");
		target.tv_account_store_name = (TextView) view;
		view = finder.findRequiredView(source, R.id.iv_pic, "field 'iv_pic'");
		target.iv_pic = (ImageView) view;
		// Each of the four listeners passes the tapped view itself, so onclick can tell them apart
		// by getId().
		view = finder.findRequiredView(source, R.id.cl_unpay, "method 'onclick'");
		view.setOnClickListener(
			new View.OnClickListener() {
				@Override public void onClick(View p0) {
					target.onclick(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.cl_untaken, "method 'onclick'");
		view.setOnClickListener(
			new View.OnClickListener() {
				@Override public void onClick(View p0) {
					target.onclick(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.cl_finish, "method 'onclick'");
		view.setOnClickListener(
			new View.OnClickListener() {
				@Override public void onClick(View p0) {
					target.onclick(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.bt_logout, "method 'onclick'");
		view.setOnClickListener(
			new View.OnClickListener() {
				@Override public void onClick(View p0) {
					target.onclick(p0);
				}
			});
	}

	public static void reset(com.km.otc.fragment.MyStoreFragment target) {
		target.tv_account_store_name = null;
		target.iv_pic = null;
	}
}
