/*
 * Shows an unpaid order's number, creation time and total, all taken from fragment arguments.
 * Tapping the order-taken view opens a full-width bottom dialog that summarises the order and
 * offers cash or code payment. Either choice replaces the content of the container whose id came
 * in "fragment_from" with the matching payment fragment, which receives the pay way and order
 * number. The entry is added to the back stack, so Back returns to this summary.
 */
package com.km.otc.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.km.otc.R;
import com.km.otc.net.bean.OrderListBean;
import com.km.otc.utils.PhotoImageLoader;

public class UnPayOrderDetailBottomFragment extends Fragment {

    @InjectView(R.id.tv_order_number)
    TextView tv_order_number;
    @InjectView(R.id.tv_create_time)
    TextView tv_create_time;
    @InjectView(R.id.tv_price_sum)
    TextView tv_price_sum;
    private String order_number;
    private String price_format;
    private String order_pic;
    private String product_num;
    private String order_name;
    /**
     * The container view id that the payment fragment is placed into. It is 0 when the argument is
     * missing.
     */
    private int fragment_from;
    private OrderListBean.DataBean order;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_detail_bottom_unpay, null);
        // The views must be injected before the text setters below, or the fields are still null.
        ButterKnife.inject(this, view);
        // getArguments() must be non-null here. Missing string keys fall back to "", and the
        // dialog shows those empty values.
        order_number = getArguments().getString("order_number", "");
        price_format = getArguments().getString("price_format", "");
        order_pic = getArguments().getString("order_pic", "");
        product_num = getArguments().getString("product_num", "");
        order_name = getArguments().getString("order_name", "");
        fragment_from = getArguments().getInt("fragment_from");
        tv_order_number.setText(order_number);
        tv_create_time.setText(getArguments().getString("create_time",""));
        tv_price_sum.setText(price_format);
        return view;

    }

    @OnClick({R.id.tv_order_taken})
    void onclick(View v) {
        switch (v.getId()) {
            case R.id.tv_order_taken:
                showPayDialog();
                break;
        }
    }

    /**
     * 提交订单前先弹出请选择支付方式的Dialog
     */
    private void showPayDialog() {
        final Dialog payDialog = new Dialog(getActivity(), R.style.sight_help_dialog);
        payDialog.setContentView(R.layout.dialog_pay);
        payDialog.findViewById(R.id.iv_pay_dialog_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDialog.dismiss();
            }
        });
        payDialog.findViewById(R.id.tv_pay_dialog_cash).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first so it does not stay over the new fragment.
                payDialog.dismiss();
                // 现金支付
                Fragment fragment = new OrderPayCashFragment();
                Bundle bundle = new Bundle();
                bundle.putString("pay_way", "cash");
                bundle.putString("order_number", order_number);
                fragment.setArguments(bundle);
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                // Replaces whatever fragment sits in container fragment_from. Adding the
                // transaction to the back stack lets Back restore it.
                fragmentTransaction.replace(fragment_from, fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });
        payDialog.findViewById(R.id.tv_pay_dialog_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDialog.dismiss();
                Fragment fragment = new OrderPayCodeFragment();
                Bundle bundle = new Bundle();
                bundle.putString("pay_way", "code");
                bundle.putString("order_number", order_number);
                fragment.setArguments(bundle);
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(fragment_from, fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        TextView tv_order_name = (TextView) payDialog.findViewById(R.id.tv_order_name);
        TextView tv_order_num = (TextView) payDialog.findViewById(R.id.tv_order_num);
        TextView tv_order_price = (TextView) payDialog.findViewById(R.id.tv_order_price);
        tv_order_name.setText(order_name);
        // The count is placed into the fixed text, so a product_num of "3" reads "共3件药品".
        tv_order_num.setText("共" + product_num + "件药品");
        tv_order_price.setText(price_format);
        ImageView iv_order_image = (ImageView) payDialog.findViewById(R.id.iv_order_image);
        PhotoImageLoader photoImageLoader = new PhotoImageLoader(getActivity());
        photoImageLoader.displayImage(order_pic, iv_order_image);

        payDialog.setCancelable(true);
        payDialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = payDialog.getWindow();
        // With bottom gravity, the slide animation, and a width set to the display's full pixel
        // width, the dialog appears as a sheet across the bottom of the screen.
        dialogWindow.setGravity(Gravity.BOTTOM);
        //设置dialog弹出时的动画效果
        dialogWindow.setWindowAnimations(R.style.share_dialog_style);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        WindowManager manager = getActivity().getWindowManager();
        Display mDisplay = manager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        mDisplay.getMetrics(dm);
        lp.width = dm.widthPixels;
        // The width is written back to the window attributes before show(), so it is used when the
        // dialog first appears.
        dialogWindow.setAttributes(lp);
        payDialog.show();
    }
}
