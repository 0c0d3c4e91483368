/*
 * Shows an order's number, payment type and payment time, all taken from the fragment's arguments.
 * onCreateView inflates the layout and lets ButterKnife fill the three annotated fields through
 * the generated injector, then sets their texts.
 */
package com.km.otc.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.km.otc.R;

public class FinishOrderDetailBottomFragment extends Fragment {
    @InjectView(R.id.tv_pay_time)
    TextView tv_pay_time;
    @InjectView(R.id.tv_order_number)
    TextView tv_order_number;
    @InjectView(R.id.tv_pay_type)
    TextView tv_pay_type;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_detail_bottom_finish, null);
        // Must come before the setText calls, because the three fields stay null until injection
        // runs.
        ButterKnife.inject(this, view);
        // Arguments must be set before the view is created. A missing key shows as empty text.
        tv_order_number.setText(getArguments().getString("order_number", ""));
        tv_pay_type.setText(getArguments().getString("pay_type", ""));
        tv_pay_time.setText(getArguments().getString("pay_time", ""));
        return view;
    }
}
