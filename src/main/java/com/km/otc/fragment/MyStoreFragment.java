/*
 * Shows the logged-in store's account name, store name and picture, and routes taps either to
 * order lists or to logout. initFragment loads the three values from SpUtils, and afterBindView
 * builds the header from them. afterBindView therefore needs initFragment to have run first, since
 * it reads account_name's length. Each of the three order tiles replaces the R.id.fragment_my
 * container with a new OrderFragment whose "tag" argument is UNPAY, UNTAKEN or FINISH. Logout
 * clears the user and IM state and returns to LoginActivity.
 */
package com.km.otc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.km.otc.R;
import com.km.otc.activity.LoginActivity;
import com.km.otc.application.BaseApplication;
import com.km.otc.utils.ActivityManager;
import com.km.otc.utils.PhotoImageLoader;
import com.km.otc.utils.SpUtils;
import com.zallaro.imchat.IMConfig;
import com.tencent.TIMManager;

public class MyStoreFragment extends BaseFragment {


    /**
     * These strings travel as the "tag" argument of OrderFragment and name which order list it
     * shows.
     */
    public static final String UNPAY = "unpay";
    public static final String UNTAKEN = "untaken";
    public static final String FINISH = "finish";

    @InjectView(R.id.tv_account_store_name)
    TextView tv_account_store_name;
    @InjectView(R.id.iv_pic)
    ImageView iv_pic;
    private String account_name;
    private String store_name;
    private String store_pic;
    private PhotoImageLoader photoImageLoader;

    @Override
    protected int getLayout() {
        return R.layout.fragment_mystore;
    }

    @Override
    public void initFragment(View view) {
        // Missing values default to "", so the header and picture still get a non-null string.
        account_name = SpUtils.getString(getActivity(),"account_name","");
        store_name = SpUtils.getString(getActivity(),"store_name","");
        store_pic = SpUtils.getString(getActivity(),"store_pic","");
    }

    @Override
    protected String getTittle() {
        return "我的药店";
    }

    @Override
    protected void afterBindView(View view) {
        photoImageLoader = new PhotoImageLoader(getActivity());
        photoImageLoader.displayImage(store_pic,iv_pic);

        // 账号名使用单独的文字样式
        SpannableString ss = new SpannableString(account_name+"    "+ store_name);
        // The span runs from 0 to the account name's length, so only the name gets the style. For
        // example, name "abc" and store "xyz" give "abc    xyz" with the span over [0,3).
        ss.setSpan(new TextAppearanceSpan(getActivity(),R.style.tv_account_name), 0, account_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_account_store_name.setText(ss, TextView.BufferType.SPANNABLE);
    }

    @OnClick({R.id.cl_unpay, R.id.cl_untaken, R.id.cl_finish, R.id.bt_logout})
    void onclick(View view) {
        switch (view.getId()) {
            case R.id.cl_unpay:
                replaceFragment(UNPAY);
                break;
            case R.id.cl_untaken:
                replaceFragment(UNTAKEN);
                break;
            case R.id.cl_finish:
                replaceFragment(FINISH);
                break;
            // Clears the same user and IM state as the application's session-loss path. Unlike
            // that path, it finishes only the host activity and the manager's current activity,
            // and it starts login with CLEAR_TOP instead of NEW_TASK.
            case R.id.bt_logout:
                BaseApplication.test_phone = "";
                BaseApplication.test_name = "";
                BaseApplication.test_sex = "";
                //清除im信息
                TIMManager.getInstance().logout();
                BaseApplication.getInstance().setIMConfig(new IMConfig());
                SpUtils.clear(getActivity());
                getActivity().finish();
                ActivityManager.getActivityManager().destoryActivity(ActivityManager.getActivityManager().currentActivity());
                //跳转到登录界面
                Intent backLog = new Intent(getActivity(), LoginActivity.class);
                // If LoginActivity is already in the task, every activity above it is removed
                // rather than a second copy being stacked.
                backLog.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(backLog);
                break;
        }
    }

    /**
     * Builds a fresh OrderFragment on every tap. addToBackStack lets Back return to the store
     * view.
     */
    private void replaceFragment(String tag) {
        Fragment orderFragment = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        orderFragment.setArguments(bundle);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        //开启一个事务，实现fragment的切换
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_my, orderFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }
}
