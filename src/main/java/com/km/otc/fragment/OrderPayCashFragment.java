/*
 * Confirms a cash payment for one order. Tapping tv_pay_code sends a status update for the order
 * number passed in the arguments and shows a loading dialog while the call runs. On success it
 * shows a toast and leaves the screen as if back were pressed. A failed request or a non-zero
 * result code only shows a toast and keeps the screen open.
 */
package com.km.otc.fragment;

import android.view.View;
import android.widget.Toast;

import butterknife.OnClick;

import com.km.otc.R;
import com.km.otc.activity.LoadingDialog;
import com.km.otc.net.RetrofitUtils;
import com.km.otc.net.bean.UpdateOrderStatusBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 现金支付
 */
public class OrderPayCashFragment extends BaseFragment {
    @Override
    protected String getTittle() {
        return "现金支付";
    }

    private String order_number;

    @Override
    protected void afterBindView(View view) {
        // Falls back to an empty string when the caller passed no order_number, so the update
        // sends a string rather than null.
        order_number = getArguments().getString("order_number", "");
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_order_pay_cash;
    }

    @Override
    public void initFragment(View view) {
    }

    @OnClick({R.id.tv_pay_code})
    void onclick(View view) {
        // Only tv_pay_code is wired to this handler, and any other id falls through to default and
        // does nothing.
        switch (view.getId()) {
            case R.id.tv_pay_code:
                changeOrderStatus();
                break;
            default:
                break;
        }
    }

    private LoadingDialog loadingDialog;


    private void changeOrderStatus() {
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show("请稍候...");
        RetrofitUtils retrofit = new RetrofitUtils();
        final Call<UpdateOrderStatusBean> call = retrofit.create().updateOrderStatus(order_number, 5, 3);//支付后，订单状态直接变为5已完成
        call.enqueue(new Callback<UpdateOrderStatusBean>() {
            @Override
            public void onResponse(Call<UpdateOrderStatusBean> call, Response<UpdateOrderStatusBean> response) {
                // Once the fragment has left its activity, nothing is shown.
                if (!isAdded())
                    return;
                // Dismissed before the body is read, so the dialog closes whether the update
                // succeeded or not.
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
                UpdateOrderStatusBean updateOrderStatusBean = response.body();
                if (updateOrderStatusBean != null && updateOrderStatusBean.getResultCode() == 0) {
                    Toast.makeText(getActivity(), "操作成功", Toast.LENGTH_SHORT).show();
                    // Leaves the payment screen as if the user had pressed back.
                    getActivity().onBackPressed();
                } else {
                    Toast.makeText(getActivity(), "操作失败,请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UpdateOrderStatusBean> call, Throwable t) {
                if (!isAdded())
                    return;
                Toast.makeText(getActivity(), "网络异常!", Toast.LENGTH_SHORT).show();
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
            }
        });
    }
}
