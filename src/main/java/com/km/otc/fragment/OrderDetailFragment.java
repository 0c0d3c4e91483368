/*
 * Shows one order, fetched by number, with a bottom panel chosen by the order's status.
 * afterBindView reads "order_no" and "fragment_from" from the arguments; onResume then fetches the
 * order through Retrofit on every resume. On success setData fills the product list and the
 * number, fetch-code and status views, and swaps in an unpaid, awaiting-pickup or finished panel.
 * The prescription view opens RecipeActivity once both storage permissions are held and asks for
 * them otherwise. A refusal shows a message dialog, and dismissing it opens this app's page in the
 * system settings.
 */
package com.km.otc.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.km.otc.R;
import com.km.otc.activity.LoadingDialog;
import com.km.otc.adapter.OrderRecycleProductAdapter;
import com.km.otc.net.RetrofitUtils;
import com.km.otc.net.bean.OrderDetailBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderDetailFragment extends BaseFragment implements OrderRecycleProductAdapter.OnItemClickListener, DialogInterface.OnDismissListener {


    @InjectView(R.id.rv_order_detail_product)
    RecyclerView rv_order_detail_product;
    @InjectView(R.id.tv_order_number)
    TextView tv_order_number;
    @InjectView(R.id.tv_order_fetch_code)
    TextView tv_order_fetch_code;
    @InjectView(R.id.tv_order_status)
    TextView tv_order_status;
    @InjectView(R.id.tv_chufangdan)
    TextView tv_chufangdan;
    /**
     * Last bottom panel chosen by setData.
     */
    private Fragment fragment;
    private String order_no;
    private OrderDetailBean.DataBean order;
    /**
     * Container id received as "fragment_from"; only the unpaid panel gets it, through its
     * arguments.
     */
    private int fragment_from;
    private LoadingDialog loadingDialog;
    private OrderRecycleProductAdapter adapter;
    /**
     * Request code that onRequestPermissionsResult matches to start RecipeActivity after the
     * grant.
     */
    private static final int STORE_PERMISSION = 252;
    private Dialog dialog;

    @Override
    protected int getLayout() {
        return R.layout.fragment_order_detail;
    }

    @Override
    protected String getTittle() {
        return "订单详情";
    }

    @Override
    public void initFragment(View view) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterBindView(View view) {
        // getArguments() must be non-null here, as it is when the screen is opened from
        // OrderCommitFragment with order_no and fragment_from.
        order_no = getArguments().getString("order_no");
        fragment_from = getArguments().getInt("fragment_from");
    }

    private void setData() {

        // The prescription view is visible only for orderType 1 with a non-empty recipe file URL,
        // and is gone otherwise.
        tv_chufangdan.setVisibility(order.getOrderType()== 1 && !TextUtils.isEmpty(order.getRecipeFileUrl())?View.VISIBLE:View.GONE);
        adapter = new OrderRecycleProductAdapter(getActivity(),order.getProductList());
        adapter.setOnItemClickListener(this);
        rv_order_detail_product.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_order_detail_product.setAdapter(adapter);
        // The order-number view is filled with the account's mobile.
        tv_order_number.setText(order.getAccountMobile());
        // Status 1 shows the symptom; every other status shows the pickup code after its label.
        String fetch = order.getOrderStatus()==1? order.getSymptom(): "取货码:" + order.getFetchCode();
        tv_order_fetch_code.setText(fetch);
        // Total quantity over all products, e.g. counts 2 and 3 give 5; only the unpaid panel uses
        // it, passed as a string.
        int order_num = 0;
        for (OrderDetailBean.DataBean.ProductListBean b : order.getProductList()) {
            order_num = order_num + b.getProductNum();
        }
        Bundle bundle = new Bundle();
        // Only statuses 1, 4 and 5 pick a panel. Any other status leaves fragment as it was, and
        // with no panel picked yet none is shown.
        switch (order.getOrderStatus()) {
            case 1://待付款
                bundle.putString("order_number",order.getOrderNo());
                // substring(0,10) keeps the first ten characters of the creation time, so the
                // string needs at least ten characters or it throws.
                bundle.putString("create_time",order.getCreatedTime().substring(0,10));
                bundle.putString("price_format", "¥"+order.getOrderMoney());
                // The unpaid panel's picture is the first product's image, so an unpaid order
                // needs at least one product.
                bundle.putString("order_pic", order.getProductList().get(0).getProductImage());
                bundle.putString("product_num", order_num + "");
                bundle.putString("order_name",order.getSymptom());
                bundle.putInt("fragment_from",fragment_from);
                tv_order_status.setTextColor(Color.parseColor("#f89e00"));
                tv_order_status.setText("待付款");
                fragment = new UnPayOrderDetailBottomFragment();
                break;
            case 4://待取货
                bundle.putString("order_number",order.getOrderNo());
                bundle.putString("create_time",order.getCreatedTime().substring(0,10));
                bundle.putString("trade_number",order.getTradeNo());
                bundle.putString("pay_time",order.getOrderPayTime());
                bundle.putString("price_format", "¥"+order.getOrderMoney());
                tv_order_status.setTextColor(Color.parseColor("#f89e00"));
                tv_order_status.setText("待取货");
                fragment = new UnTakenOrderDetailBottomFragment();
                break;
            case 5:
                bundle.putString("order_number",order.getOrderNo());
                bundle.putString("pay_type",order.getPayMethodVal());
                bundle.putString("pay_time",order.getOrderPayTime());
                tv_order_status.setTextColor(Color.parseColor("#c6c6c6"));
                tv_order_status.setText("已完成");
                fragment = new FinishOrderDetailBottomFragment();
                break;
                default:
                    break;

        }

        if (fragment != null) {
            replaceBottomFragment(fragment, bundle);
        }

    }

    /**
     * Creates a new dialog on every call. Both callbacks close it, and a non-zero result code
     * shows the server's message. Once the fragment has left its activity they do nothing.
     */
    private void getOrder(String order_no) {

        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show("请稍候...");
        RetrofitUtils retrofit = new RetrofitUtils();
        Call<OrderDetailBean> call = retrofit.create().getOrderDetail(order_no);
        call.enqueue(new Callback<OrderDetailBean>() {
            @Override
            public void onResponse(Call<OrderDetailBean> call, Response<OrderDetailBean> response) {
                if (!isAdded()) {
                    return;
                }
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // A null body, which Retrofit returns for a non-2xx reply, leaves the screen
                // unchanged and shows no message.
                OrderDetailBean orderDetailBean = response.body();
                if (orderDetailBean != null) {
                    if (orderDetailBean.getResultCode() == 0) {
                        order = orderDetailBean.getData();
                        setData();
                    } else {
                        Toast.makeText(getActivity(),orderDetailBean.getResultMessage(),Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<OrderDetailBean> call, Throwable t) {
                if (!isAdded()) {
                    return;
                }
                Toast.makeText(getActivity(),"网络异常!",Toast.LENGTH_SHORT).show();
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    @OnClick({R.id.tv_chufangdan})
    void onclick(View view) {
        switch (view.getId()) {
            case R.id.tv_chufangdan:
                // Without both permissions this only starts the request and stops;
                // onRequestPermissionsResult then opens RecipeActivity if access is granted.
                if (checkStorePermissions(STORE_PERMISSION)) {
                    Intent intent = new Intent(getActivity(), RecipeActivity.class);
                    intent.putExtra("OPDRegisterID", "");
                    getActivity().startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Refetches on every resume, so coming back from RecipeActivity or from settings reloads the
     * order and rebuilds the views and panel.
     */
    @Override
    public void onResume() {
        super.onResume();
        getOrder(order_no);
    }

    /**
     * Replaces fl_order_detail_bottom through the activity's fragment manager, not a child
     * manager, and does not add to the back stack.
     */
    private void replaceBottomFragment(Fragment fragment, Bundle bundle) {
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fl_order_detail_bottom, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    /**
     * Below Android 6.0 it returns true without checking. Otherwise it returns true only when read
     * and write storage are both granted; if either is missing it requests both and returns false.
     */
    private boolean checkStorePermissions(int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int readPermission = getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            int writePermission = getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (readPermission != PackageManager.PERMISSION_GRANTED || writePermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both results must be granted; index 0 is write and index 1 is read, following the order
        // of the requested array.
        if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            Log.d("TestEEActivity", "requestCode:" + requestCode);
            switch (requestCode) {
                case STORE_PERMISSION:
                    Intent intent = new Intent(getActivity(), RecipeActivity.class);
                    intent.putExtra("OPDRegisterID", "");
                    getActivity().startActivity(intent);
                    break;
                default:
                    break;
            }
        } else {
            // Passing this as the dismiss listener means that closing the dialog with either
            // button sends the user to settings.
            showMessage3NoTittle("获取权限失败!无法使用该功能，请到“设置”中开启储存读取文件权限", this);
        }
    }

    /**
     * Builds a centred, wrap-content dialog from dialog_show_message_layout2_notittle. An empty or
     * null message keeps the layout's own text. Both buttons only dismiss, so the dismiss listener
     * decides what follows; a null listener is replaced by one that calls dismiss again.
     */
    public void showMessage3NoTittle(String message, DialogInterface.OnDismissListener l) {
        dialog = new Dialog(getActivity(), R.style.InputDialog);
        dialog.show();
        // Touching outside does not close it, so only the two buttons, or back, reach the dismiss
        // listener.
        dialog.setCanceledOnTouchOutside(false);
        if (l == null) {
            l = new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dialog.dismiss();
                }
            };
        }
        dialog.setOnDismissListener(l);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);  //此处可以设置dialog显示的位置
        window.setContentView(R.layout.dialog_show_message_layout2_notittle);//此处显示dialog的详细内容
        TextView tv_ok = (TextView) window.findViewById(R.id.tv_ok);
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        TextView tv_message = (TextView) window.findViewById(R.id.tv_message);
        if (!("").equals(message) && message != null) {
            tv_message.setText(message);
        }
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        WindowManager.LayoutParams lp = window.getAttributes();  //获取对话框当前的参数值
        WindowManager m = getActivity().getWindowManager();
        Display mDisplay = m.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        mDisplay.getMetrics(dm);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);   //设置生效
    }

    /**
     * On Android 2.3 and later it opens this app's details page in the system settings. Earlier
     * versions instead open the settings InstalledAppDetails activity with the package name as an
     * extra. The intent carries FLAG_ACTIVITY_NEW_TASK.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings",
                    "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName",
                    getActivity().getPackageName());
        }
        startActivity(intent);

    }
}
