/*
 * Hosts OrderScanFragment for order lookup: afterBindView puts a new instance into the
 * fragment_order_query container, replacing any fragment already there.
 */
package com.km.otc.activity;

import com.km.otc.R;
import com.km.otc.fragment.OrderScanFragment;

/**
 * 订单查询
 */
public class QueryOrderActivity extends BaseActivity {

    @Override
    protected void afterBindView() {

        OrderScanFragment orderScanFragment = new OrderScanFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_order_query,orderScanFragment).commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_query_order;
    }
}
