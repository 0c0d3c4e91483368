/*
 * Shows search results for one key, either as an order list or, when the radio button is
 * unchecked, as a recipe list fetched in two steps: a user lookup by phone number and then the
 * recipes for that account. On bind and on each resume, both lists are cleared and an order search
 * starts; toggling the radio button starts the other search, and each reply is applied only if the
 * button still matches its kind. A single loading dialog field is dismissed and replaced at each
 * network step. Tapping an order opens a detail fragment; tapping a recipe first needs storage
 * permissions, and a refusal leads through a message dialog to the app's system settings page.
 */
package com.km.otc.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.km.otc.R;
import com.km.otc.activity.LoadingDialog;
import com.km.otc.adapter.OrderRecycleSearchResultAdapter;
import com.km.otc.adapter.OrderRecycleSearchResultChufangAdapter;
import com.km.otc.adapter.SpaceItemDecoration;
import com.km.otc.net.RetrofitUtils;
import com.km.otc.net.bean.RecipeOrderBean;
import com.km.otc.net.bean.SearchOrderBean;
import com.km.otc.net.bean.UserInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the click listener for both result adapters and as the dismiss listener for the
 * permission message dialog, whose dismissal opens the settings page.
 */
public class OrderScanResultFragment extends BaseFragment implements OrderRecycleSearchResultAdapter.OnItemClickListener, OrderRecycleSearchResultChufangAdapter.OnItemClickListener, DialogInterface.OnDismissListener {
    private OrderRecycleSearchResultAdapter adapter;
    @InjectView(R.id.rv_search_order)
    RecyclerView rv_search_order;
    @InjectView(R.id.rb_order_scan_result_all)
    RadioButton rb_order_scan_result_all;
    private Dialog dialog;
    /**
     * Order rows for the current order adapter; starts empty and is replaced by the list from each
     * accepted order reply.
     */
    private List<SearchOrderBean.DataBean> orders = new ArrayList<>();
    private LoadingDialog loadingDialog;
    /**
     * Search text read from the arguments in afterBindView, empty when absent; both searches use
     * it.
     */
    private String key;
    /**
     * Recipe rows for the current recipe adapter; starts empty and is replaced by each accepted
     * recipe reply.
     */
    private List<RecipeOrderBean.DataBean> list = new ArrayList<>();
    private OrderRecycleSearchResultChufangAdapter chufangAdapter;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int STORE_PERMISSION = 252;

    @Override
    protected void afterBindView(View contentView) {
        // getArguments must not be null here; a missing "key" entry gives an empty string, which
        // fails the phone check on the recipe path.
        key = getArguments().getString("key", "");
        //1.设置布局管理器
        rv_search_order.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_search_order.addItemDecoration(new SpaceItemDecoration(20));//通过代码设置间距
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // initView runs again on every resume, so coming back from the detail screen or the
        // settings page clears the lists and reloads the order search.
        initView();
    }

    private void initView() {
        // Detaching the adapter before list and orders are cleared keeps the view from holding
        // rows for data that is about to be emptied.
        rv_search_order.removeAllViews();
        rv_search_order.setAdapter(null);
        rv_search_order.invalidate();

        list.clear();
        orders.clear();

        // Registered anew on each initView call, replacing the previous listener; checked means
        // the order search, unchecked the recipe search.
        rb_order_scan_result_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Any showing loading dialog is closed before a new one is assigned, since the
                // field keeps only the latest dialog.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadingDialog = new LoadingDialog(getActivity());
                loadingDialog.show("请稍候...");

                rv_search_order.removeAllViews();

                if (isChecked) {
                    allOrderChecked();
                } else {
                    chufangOrderChecked();
                }

            }
        });
        // setChecked fires the listener only if the button was unchecked; the direct call below
        // starts the order search either way, so a first load does not depend on the listener.
        rb_order_scan_result_all.setChecked(true);
        allOrderChecked();
    }

    private void chufangOrderChecked() {
        searchRecipe();
    }

    private void allOrderChecked() {
        searchOrder();
    }

    private void searchRecipe() {
        // Recipes are looked up only by phone number; any other key closes the dialog, shows a
        // toast and leaves the list empty.
        if (isPhoneNumberValid(key)) {
            getUserInfo(key);
        } else {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            Toast.makeText(getActivity(), "请输入手机号码查询处方单", Toast.LENGTH_SHORT).show();
            rv_search_order.removeAllViews();
            rv_search_order.setAdapter(null);
            rv_search_order.invalidate();
        }
    }

    //获取用户的相关信息
    private void getUserInfo(String key) {
        // Each step of the recipe search shows its own loading dialog: this one covers the user
        // lookup and is closed when that call answers.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show("请稍候...");
        RetrofitUtils retrofit = new RetrofitUtils();
        Call<UserInfoBean> call = retrofit.create().getUserInfo(key);
        call.enqueue(new Callback<UserInfoBean>() {
            @Override
            public void onResponse(Call<UserInfoBean> call, Response<UserInfoBean> response) {

                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                // A null body, as Retrofit gives for a non-2xx reply, ends the chain with the
                // dialog already closed; otherwise the account id starts the recipe request.
                UserInfoBean bean = response.body();

                if (bean != null) {
                    getRecipeList(bean.getAccountID());
                }
            }

            @Override
            public void onFailure(Call<UserInfoBean> call, Throwable t) {
                // Replies that arrive after the fragment has left its activity are ignored,
                // because getActivity would then give no context for the toast.
                if (!isAdded()) {
                    return;
                }
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Toast.makeText(getActivity(), "网络异常!", Toast.LENGTH_SHORT).show();
                rv_search_order.setAdapter(null);
            }
        });
    }

    //获取处方单的列表信息
    private void getRecipeList(String accountID) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show("请稍候...");
        RetrofitUtils retrofit = new RetrofitUtils();
        Call<RecipeOrderBean> call = retrofit.create().getRecipeList(accountID, key, "100", "0");
        call.enqueue(new Callback<RecipeOrderBean>() {
            @Override
            public void onResponse(Call<RecipeOrderBean> call, Response<RecipeOrderBean> response) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                RecipeOrderBean recipeOrderBean = response.body();
                // An answer that comes after the user switched back to orders is dropped.
                if (recipeOrderBean != null && !rb_order_scan_result_all.isChecked()) {
                    // Clearing the old list first also empties it inside the previous recipe
                    // adapter, which holds that same object.
                    list.clear();
                    list = recipeOrderBean.getData();
                    //3.设置适配器
                    chufangAdapter = new OrderRecycleSearchResultChufangAdapter(OrderScanResultFragment.this.getActivity(), list);
                    chufangAdapter.setOnItemClickListener(OrderScanResultFragment.this);
                    rv_search_order.setAdapter(chufangAdapter);
                }
            }

            @Override
            public void onFailure(Call<RecipeOrderBean> call, Throwable t) {
                if (!isAdded()) {
                    return;
                }
                Toast.makeText(getActivity(), "网络异常!", Toast.LENGTH_SHORT).show();
                // A recipe failure clears the list fully, so no earlier rows stay visible under
                // the recipe choice.
                rv_search_order.removeAllViews();
                rv_search_order.setAdapter(null);
                rv_search_order.invalidate();
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    private void searchOrder() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // The order search reuses the dialog field; a dialog left by the toggle listener is closed
        // first.
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show("请稍候...");
        RetrofitUtils retrofit = new RetrofitUtils();
        // One request per search: no later call asks for more results than this reply holds.
        Call<SearchOrderBean> call = retrofit.create().searchOrder(key, 0, 100);
        call.enqueue(new Callback<SearchOrderBean>() {
            @Override
            public void onResponse(Call<SearchOrderBean> call, Response<SearchOrderBean> response) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                SearchOrderBean searchOrderBean = response.body();
                // An answer that comes after the user switched to recipes is dropped.
                if (searchOrderBean != null && rb_order_scan_result_all.isChecked()) {
                    // orders is replaced, not cleared, so an older order adapter keeps its
                    // previous list object.
                    orders = searchOrderBean.getData();
                    //3.设置适配器
                    adapter = new OrderRecycleSearchResultAdapter(OrderScanResultFragment.this.getActivity(), orders);
                    adapter.setOnItemClickListener(OrderScanResultFragment.this);
                    rv_search_order.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(Call<SearchOrderBean> call, Throwable t) {
                // Unlike the recipe path, a failure here shows a toast and leaves the list as it
                // is. Once the fragment has left its activity, nothing is shown.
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


    @Override
    protected int getLayout() {
        return R.layout.fragment_order_scan_result;
    }

    @Override
    public void initFragment(View rootView) {

    }

    /**
     * Lists no view ids, so the handler has nothing to dispatch.
     */
    @OnClick({})
    void onclick(View v) {
        switch (v.getId()) {
        }
    }


    @Override
    protected String getTittle() {
        return null;
    }

    /***
     * 判断手机号是否有效
     */
    public boolean isPhoneNumberValid(String mobiles) {
        boolean isValid = false;
        // Null, empty and blank input are rejected before any other check.
        if (mobiles == null || mobiles.trim().equals("")) {
            return false;
        }

        //去除类似+86这样的字头
        if (mobiles.startsWith("+86")) {
            // A "+86" prefix is stripped; for example "+8613812345678" becomes "13812345678".
            mobiles = mobiles.substring(3, mobiles.length());
        }

        // Only 11-character strings reach the pattern; any other length returns false.
        if (mobiles.length() == 11) {
            // The digits must start with an allowed three-digit block, 13x, 15x except 154, 17x,
            // 18x, 145 or 147, then eight digits; "13812345678" matches as 138 followed by
            // 12345678.
            String expression = "^(0|86|17951)?(13[0-9]|15[012356789]|17[0-9]|18[0-9]|14[57])[0-9]{8}$";
            CharSequence inputStr = mobiles;
            Pattern pattern = Pattern.compile(expression);
            Matcher matcher = pattern.matcher(inputStr);
            if (matcher.matches())
                isValid = true;
        }
        return isValid;
    }

    //跳转到订单详情界面
    @Override
    public void onItemClick(String tag) {
        // Empty tags are ignored; a non-empty tag is passed on as the order number of the detail
        // fragment.
        if (!TextUtils.isEmpty(tag)) {
            Fragment fragment = new OrderDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("order_no", tag);
            bundle.putInt("fragment_from", R.id.fragment_order_query);
            fragment.setArguments(bundle);
            FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            // Replaces whatever sits in the fragment_order_query container and adds to the back
            // stack, so Back returns to this list, where onResume reloads it.
            fragmentTransaction.replace(R.id.fragment_order_query, fragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
    }

    //处方单点击后跳转到电子处方界面
    private RecipeOrderBean.DataBean bean;
    @Override
    public void onItemClick(RecipeOrderBean.DataBean bean) {
        this.bean = bean;
        // When permissions are missing, a request is made and nothing opens now; the activity
        // starts later from the permission result.
        if (checkStorePermissions(STORE_PERMISSION)) {
            Intent intent = new Intent(getActivity(), RecipeActivity.class);
            intent.putExtra("databean", bean);
            getActivity().startActivity(intent);
        }
    }


    //判断读取存储的权限
    private boolean checkStorePermissions(int requestCode) {
        boolean checkResult = true;

        // Below Android 6.0 permissions are granted at install, so the check reports true without
        // asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            int storePermissionCheck_read = getActivity().checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE);
            int storePermissionCheck_write = getActivity().checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (storePermissionCheck_read != PackageManager.PERMISSION_GRANTED || storePermissionCheck_write != PackageManager.PERMISSION_GRANTED) {
                checkResult = false;
                //如果没有权限将调用权限弹出框
                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
            }
        }
        return checkResult;
    }

    //申请权限后的回调函数
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both requested permissions must be granted to go on; any other outcome shows the message
        // dialog.
        if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            Log.d("TestEEActivity", "requestCode:" + requestCode);
            // Only STORE_PERMISSION opens the recipe screen, with the bean saved by the click.
            switch (requestCode) {
                case STORE_PERMISSION: //这个用于权限的申请
                    Intent intent = new Intent(getActivity(), RecipeActivity.class);
                    intent.putExtra("databean", bean);
                    getActivity().startActivity(intent);
                    break;
            }

        } else {
            // This fragment is passed as the dismiss listener, so any dismissal of the message
            // dialog opens the app's settings page.
            showMessage3NoTittle("获取权限失败!无法使用该功能，请到“设置”中开启储存读取文件权限", this);
        }
    }

    public void showMessage3NoTittle(String message, DialogInterface.OnDismissListener listener) {
        // The field holds only the most recent message dialog; the button handlers dismiss through
        // it.
        dialog = new Dialog(getActivity(), R.style.InputDialog);

        // The dialog is shown before its content view is set; touches outside do not close it.
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        // A null listener is replaced by one that only dismisses the dialog.
        if (listener == null) {
            listener = new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dialog.dismiss();
                }
            };
        }
        dialog.setOnDismissListener(listener);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER); // 此处可以设置dialog显示的位置
        window.setContentView(R.layout.dialog_show_message_layout2_notittle);

        TextView tv_ok = (TextView) window.findViewById(R.id.tv_ok);
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        TextView tv_message = (TextView) window.findViewById(R.id.tv_message);
        // An empty or null message keeps the text from the layout.
        if (!"".equals(message) && message != null) {
            tv_message.setText(message);
        }
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        WindowManager.LayoutParams lp = window.getAttributes(); // 获取对话框当前的参数值
        WindowManager m = getActivity().getWindowManager();
        Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
        DisplayMetrics dm = new DisplayMetrics();
        d.getMetrics(dm);
        // Both dimensions wrap content, so the dialog takes the size of its layout.
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Runs for any dialog that uses this fragment as its dismiss listener, which in this
        // fragment is the permission message dialog.
        getAppDetailSettingIntent();
    }

    private void getAppDetailSettingIntent() {
        Intent localIntent = new Intent();
        // NEW_TASK starts the settings screen in its own task.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // GINGERBREAD is API 9 and FROYO API 8, so exactly one branch applies: the package URI
        // form on 9 and above, the explicit settings component with a package extra below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", getActivity().getPackageName());
        }
        startActivity(localIntent);
    }
}
