/*
 * Shows the lower part of a detail screen for an order whose medicine has not yet been picked up,
 * and lets the user confirm the pickup. onCreateView binds the views, fills them from the
 * fragment's arguments and keeps order_number for later. A click on tv_order_taken opens a confirm
 * dialog. Its positive button calls changeOrderStatus, which shows a loading dialog and sends
 * updateOrderStatus asynchronously. On result code 0 it shows a toast and goes back; otherwise it
 * shows a failure toast.
 */
package com.km.otc.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.km.otc.R;
import com.km.otc.activity.LoadingDialog;
import com.km.otc.net.RetrofitUtils;
import com.km.otc.net.bean.UpdateOrderStatusBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UnTakenOrderDetailBottomFragment extends Fragment {
    private LoadingDialog loadingDialog;
    /**
     * Set once in onCreateView and sent as orderNo when the status changes; it is empty when the
     * arguments lack the key.
     */
    private String order_number;
    @InjectView(R.id.tv_order_taken)
    TextView tv_order_taken;
    @InjectView(R.id.tv_order_number)
    TextView tv_order_number;
    @InjectView(R.id.tv_trade_number)
    TextView tv_trade_number;
    @InjectView(R.id.tv_create_time)
    TextView tv_create_time;
    @InjectView(R.id.tv_pay_time)
    TextView tv_pay_time;
    @InjectView(R.id.tv_price_sum)
    TextView tv_price_sum;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_detail_bottom_untaken, null);
        ButterKnife.inject(this, view);
        // getArguments() must be non-null here, so the fragment has to be created with an
        // arguments Bundle; each missing key falls back to an empty string.
        order_number = getArguments().getString("order_number", "");
        tv_order_number.setText(order_number);
        tv_create_time.setText(getArguments().getString("create_time", ""));
        tv_trade_number.setText(getArguments().getString("trade_number", ""));
        tv_pay_time.setText(getArguments().getString("pay_time", ""));
        tv_price_sum.setText(getArguments().getString("price_format", ""));
        return view;
    }

    @OnClick(R.id.tv_order_taken)
    void onclick(View v) {
        // Only tv_order_taken is bound to this handler, so any other id does nothing.
        switch (v.getId()) {
            case R.id.tv_order_taken:
                showTakenDialog();
                break;
        }
    }

    private void showTakenDialog() {
        AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
        // Nothing is sent until the positive button is pressed; the negative button has no
        // listener, so it only closes the dialog.
        build.setMessage("是否确认已取药").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                changeOrderStatus();
            }
        }).setNegativeButton("取消", null).create().show();
    }
    
    /**
     * 修改订单状态，成功后退回上一界面
     */
    private void changeOrderStatus() {
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show("请稍候...");
        RetrofitUtils retrofit = new RetrofitUtils();
        // Sends orderNo with status 5 and payMethod 3 as query values; on Android, Retrofit runs
        // enqueue off the main thread and delivers the callbacks on it.
        Call<UpdateOrderStatusBean> call = retrofit.create().updateOrderStatus(order_number, 5, 3);
        call.enqueue(new Callback<UpdateOrderStatusBean>() {
            @Override
            public void onResponse(Call<UpdateOrderStatusBean> call, Response<UpdateOrderStatusBean> response) {
                // Once the fragment has left its activity, nothing is shown.
                if (!isAdded()) {
                    return;
                }
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                UpdateOrderStatusBean data = response.body();
                // body() is null for an unsuccessful HTTP response, so that case falls into the
                // failure branch along with any nonzero result code.
                if (data != null && data.getResultCode() == 0) {
                    Toast.makeText(getActivity(), "操作成功", Toast.LENGTH_SHORT).show();
                    getActivity().onBackPressed();
                } else {
                    Toast.makeText(getActivity(), "操作失败,请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UpdateOrderStatusBean> call, Throwable t) {
                // Same guard as in onResponse: once the fragment is detached, getActivity() may be
                // null, so no toast is shown.
                if (!isAdded()) {
                    return;
                }
                Toast.makeText(getActivity(), "网络异常!", Toast.LENGTH_SHORT).show();
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

        });
    }
}
