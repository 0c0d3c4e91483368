/*
 * Hosts MyStoreFragment: afterBindView puts a new instance into the fragment_my container,
 * replacing whatever fragment it already held.
 */
package com.km.otc.activity;

import com.km.otc.R;
import com.km.otc.fragment.MyStoreFragment;

public class MyStoreActivity extends BaseActivity {


	@Override
	protected void afterBindView() {
		MyStoreFragment myStoreFragment = new MyStoreFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_my,myStoreFragment).commit();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_mystore;
	}

}
