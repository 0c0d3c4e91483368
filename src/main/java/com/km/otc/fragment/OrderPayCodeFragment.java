/*
 * Confirms a QR-code payment for one order in the same way as the cash screen. Tapping tv_pay_code
 * sends a status update for the order number from the arguments and shows a loading dialog during
 * the call. On success it shows a toast and leaves the screen as if back were pressed. A failure
 * or a non-zero result code only shows a toast.
 */
package com.km.otc.fragment;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.km.otc.R;
import com.km.otc.activity.LoadingDialog;
import com.km.otc.net.RetrofitUtils;
import com.km.otc.net.bean.UpdateOrderStatusBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 二维码
 */
public class OrderPayCodeFragment extends BaseFragment {
    @Override
    protected String getTittle() {
        return "二维码付款";
    }

    /**
     * Bound to the same view that triggers the status update. Within this class only the binding
     * touches it.
     */
    @InjectView(R.id.tv_pay_code)
    TextView tv_pay_code;

    private String order_number;

    @Override
    protected void afterBindView(View view) {
        // An empty string is used when no order_number was passed, so the request carries a string
        // rather than null.
        order_number = getArguments().getString("order_number", "");
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_order_pay_code;
    }

    @Override
    public void initFragment(View view) {
    }

    @OnClick({R.id.tv_pay_code})
    void onclick(View view) {
        switch (view.getId()) {
            case R.id.tv_pay_code:
                changeOrderStatus();
                break;
            default:
                break;
        }
    }

    //如果是扫码支付
    private LoadingDialog loadingDialog;

    private void changeOrderStatus() {
        // A fresh dialog is made for each tap, and the callbacks dismiss whichever one the field
        // holds when they run.
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show("请稍候...");
        RetrofitUtils retrofit = new RetrofitUtils();
        final Call<UpdateOrderStatusBean> call = retrofit.create().updateOrderStatus(order_number, 5, 3);//扫码支付后，订单状态直接变为5已完成
        call.enqueue(new Callback<UpdateOrderStatusBean>() {
            @Override
            public void onResponse(Call<UpdateOrderStatusBean> call, Response<UpdateOrderStatusBean> response) {
                // Once the fragment has left its activity, nothing is shown.
                if (!isAdded())
                    return;
                // Closed before the result is checked, so it goes away on both success and error
                // codes.
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
                UpdateOrderStatusBean updateOrderStatusBean = response.body();
                if (updateOrderStatusBean != null && updateOrderStatusBean.getResultCode() == 0) {
                    Toast.makeText(getActivity(), "操作成功", Toast.LENGTH_SHORT).show();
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
