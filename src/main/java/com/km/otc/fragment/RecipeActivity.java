/*
 * Shows one prescription image and, for a prescription with no order number yet, offers a buy
 * button that opens an order-commit fragment over the screen. initRecipePage picks the source from
 * intent extras: a direct .jpg URL, a serialized DataBean, or an OPDRegisterID. The last two reuse
 * an image cached on external storage when it exceeds 1000 bytes; otherwise they fetch an app
 * token and download the image with signed headers into that same file. The loading dialog exists
 * only on the OPDRegisterID path, so every dismiss checks it for null. The EventBus register in
 * afterBindView is paired with the unregister in onDestroy.
 */
package com.km.otc.fragment;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.km.otc.R;
import com.km.otc.activity.BaseActivity;
import com.km.otc.activity.LoadingDialog;
import com.km.otc.event.OrderCommitSuccessEvent;
import com.km.otc.net.RetrofitUtils;
import com.km.otc.net.bean.AppTokenBean;
import com.km.otc.net.bean.ChufangOrderBean;
import com.km.otc.net.bean.RecipeOrderBean;
import com.km.otc.net.bean.RecipeOrderFromDoctorBean;
import com.km.otc.widget.photoview.PhotoView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.ProgressCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecipeActivity extends BaseActivity {

    @InjectView(R.id.tv_buy_chufang)
    TextView tv_buy_chufang;
    @InjectView(R.id.iv_order_chufang)
    PhotoView iv_order_chufang;
    @InjectView(R.id.fl_fragment_content)
    FrameLayout fl_fragment_content;
    private String recipeFileUrl;
    /**
     * Both the cache check and the download use this path, so initRecipePage must set it before
     * downFile runs.
     */
    File file;
    /**
     * Created only in getRecipeFileUrl, so it is null when the download starts from the DataBean
     * branch.
     */
    private LoadingDialog loadingDialog;
    private String opdRegisterID;
    private String recipeImgUrl;
    /**
     * This is passed to OrderCommitFragment. It is set from the intent extra or from the detail
     * response in getDataBeanFromCons.
     */
    private RecipeOrderBean.DataBean dataBean;
    private Serializable serializable;
    /**
     * Set to 1 on the image-URL branch when a recipe number is present, and to 2 when a DataBean
     * has no order number.
     */
    private int buyRecipeFrom;
    private String recipeNo;

    @Override
    protected void afterBindView() {
        initView();
        EventBus.getDefault().register(this);
        // If there are no extras, the three strings stay null. TextUtils.isEmpty treats null like
        // "", so initRecipePage still takes the right branch.
        serializable = getIntent().getSerializableExtra("databean");
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            opdRegisterID = extras.getString("OPDRegisterID", "");
            recipeImgUrl = extras.getString("recipeImgUrl", "");
            recipeNo = extras.getString("recipeNo", "");
        }
        // This must run after the extras are read, because every branch depends on those fields.
        initRecipePage();

    }

    private void initRecipePage() {
        // Branches are checked in priority order: image URL, then DataBean, then OPDRegisterID. A
        // URL ending in ".png" is skipped, so a DataBean extra wins in that case.
        if (!TextUtils.isEmpty(recipeImgUrl) && recipeImgUrl.endsWith(".jpg")) {
            ImageLoader.getInstance().displayImage(recipeImgUrl, iv_order_chufang);
            // On this branch the buy button only becomes visible through the detail response. No
            // cache file or download is involved.
            if (!TextUtils.isEmpty(recipeNo)) {
                buyRecipeFrom = 1;
                // 1. 获取网络处方单详情
                getDataBeanFromCons();
            }
        } else if (serializable != null && serializable instanceof RecipeOrderBean.DataBean) { // 来自网络处方单
            dataBean = (RecipeOrderBean.DataBean) serializable;
            // An empty order number means the prescription has not been ordered yet, so buying is
            // offered.
            if (TextUtils.isEmpty(dataBean.getOrderNo())) {
                tv_buy_chufang.setVisibility(View.VISIBLE);
                buyRecipeFrom = 2;
            } else {
                tv_buy_chufang.setVisibility(View.GONE);
            }
            // The cache name is keyed by the bean's ID. For example, ID 42 gives <external
            // storage>/BAT/ID42.jpg.
            file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/BAT/ID" + dataBean.getID() + ".jpg");
            long size = 0;
            try {
                size = getFileSize(file);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A missing file or a read error leaves size at 0. Any image of 1000 bytes or less is
            // downloaded again.
            if (size > 1000) {
                ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), iv_order_chufang);
            } else {
                recipeFileUrl = dataBean.getRecipeFileUrl();
                // With an empty URL nothing is shown, and no loading dialog was opened.
                if (!TextUtils.isEmpty(recipeFileUrl)) {
                    downRecipeFile(recipeFileUrl);
                }
            }

        } else if (!TextUtils.isEmpty(opdRegisterID)) { // 来自网络医院

            file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/BAT/opdRegisterID" + opdRegisterID + ".jpg");
            long size = 0;
            try {
                size = getFileSize(file);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (size > 1000) {
                ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), iv_order_chufang);
            } else {
                // Starts the three-step chain: token, then prescription URL, then download into
                // file.
                getRecipeFileUrl();
            }
        }
    }

    // 1. 获取网络处方单详情
    private void getDataBeanFromCons() {
        RetrofitUtils retrofit = new RetrofitUtils();
        Call<RecipeOrderFromDoctorBean> call = retrofit.create().getRecipeOrderDetailFromCons(recipeNo);
        call.enqueue(new Callback<RecipeOrderFromDoctorBean>() {
            @Override
            public void onResponse(Call<RecipeOrderFromDoctorBean> call, Response<RecipeOrderFromDoctorBean> response) {
                RecipeOrderFromDoctorBean bodyBean = response.body();
                // Retrofit gives a null body for non-success responses. Here that case, or null
                // data, is ignored without a message.
                if (bodyBean != null) {
                    dataBean = bodyBean.getData();
                    if (dataBean != null) {
                        if (TextUtils.isEmpty(dataBean.getOrderNo())) {
                            tv_buy_chufang.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<RecipeOrderFromDoctorBean> call, Throwable t) {
                Toast.makeText(RecipeActivity.this, "网络异常!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 获取指定文件大小
     */
    private long getFileSize(File file) throws Exception {
        // Returns 0 for a missing file. Otherwise it uses available() on a fresh stream as the
        // byte count, and the finally block closes the stream even if that call throws.
        long size = 0;
        if (file.exists()) {
            FileInputStream fis = new FileInputStream(file);
            try {
                size = fis.available();
            } finally {
                fis.close();
            }
        }
        return size;
    }

    private void getRecipeFileUrl() {
        // This dialog stays up through the whole chain. It is dismissed at whichever step stops:
        // an error, an empty result, or the download finishing.
        loadingDialog = new LoadingDialog(RecipeActivity.this);
        loadingDialog.show("请稍候...");
        // 1. 网络Token
        RetrofitUtils retrofit = new RetrofitUtils("http://api.service-a.example/");
        Call<AppTokenBean> call = retrofit.create().getAppToken();
        call.enqueue(new Callback<AppTokenBean>() {
            @Override
            public void onResponse(Call<AppTokenBean> call, Response<AppTokenBean> response) {
                AppTokenBean appTokenBean = response.body();
                // A missing body or a non-zero result code is logged and then handled as a failure.
                if (appTokenBean != null && appTokenBean.getResultCode() == 0) {
                    // 2. 根据token获取网络处方单地址
                    getChufangUrl(appTokenBean.getData());
                } else {
                    Log.d("OrderFragment", "无法获取网络医院配置");
                    // onFailure does not read the throwable, so passing null is enough to reuse
                    // its toast and dismiss.
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<AppTokenBean> call, Throwable t) {
                Toast.makeText(RecipeActivity.this, "网络异常!", Toast.LENGTH_SHORT).show();
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });

    }

    // 2. 根据token获取网络处方单地址
    private void getChufangUrl(AppTokenBean.DataBean dataBean) {
        // Each entry joins a header name and its value from the token response with a comma.
        String[] headers = new String[]{"apptoken," + dataBean.getApptoken(),
                "noncestr," + dataBean.getNoncestr(), "sign," + dataBean.getSign(),
                "userid," + dataBean.getUserid()};
        RetrofitUtils retrofit = new RetrofitUtils("https://drugstore.service-b.example/", headers);
        Call<ChufangOrderBean> call = retrofit.create().getChufangOrder(opdRegisterID);
        call.enqueue(new Callback<ChufangOrderBean>() {
            @Override
            public void onResponse(Call<ChufangOrderBean> call, Response<ChufangOrderBean> response) {
                ChufangOrderBean chufangOrderBean = response.body();
                // An empty body or missing data closes the dialog without showing any message.
                if (chufangOrderBean == null || chufangOrderBean.getData() == null) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    return;
                }
                recipeFileUrl = chufangOrderBean.getData().getRecipeFileUrl();
                // An empty file URL also ends the chain here, with only the dialog dismissed.
                if (!TextUtils.isEmpty(recipeFileUrl)) {
                    // 3. 获取网络图片流，显示处方单
                    downRecipeFile(recipeFileUrl);
                } else {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<ChufangOrderBean> call, Throwable t) {
                Toast.makeText(RecipeActivity.this, "网络异常!", Toast.LENGTH_SHORT).show();
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }


    // 3. 获取网络图片流，显示处方单
    private void downRecipeFile(final String recipeFileUrl) {
        // 获取网络Token
        RetrofitUtils retrofit = new RetrofitUtils("http://api.service-a.example/");
        // A fresh token is requested because downFile signs the file request with its fields.
        Call<AppTokenBean> call = retrofit.create().getAppToken();
        call.enqueue(new Callback<AppTokenBean>() {
            @Override
            public void onResponse(Call<AppTokenBean> call, Response<AppTokenBean> response) {
                AppTokenBean appTokenBean = response.body();
                if (appTokenBean != null && appTokenBean.getResultCode() == 0) {
                    downFile(appTokenBean.getData(), recipeFileUrl);
                } else {
                    Log.d("OrderFragment", "无法获取网络医院配置");
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<AppTokenBean> call, Throwable t) {
                Toast.makeText(RecipeActivity.this, "网络异常!", Toast.LENGTH_SHORT).show();
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    private void downFile(AppTokenBean.DataBean dataBean, String recipeFileUrl) {
        String url_recipe;
        // Adds the "/7" suffix exactly once. For example, "…/file/12" becomes "…/file/12/7", and
        // "…/file/12/7" is left unchanged.
        if (recipeFileUrl.endsWith("/7")) {
            url_recipe = recipeFileUrl;
        } else {
            url_recipe = recipeFileUrl + "/7";
        }
        final RequestParams requestParams = new RequestParams(url_recipe);
        requestParams.addHeader("apptoken", dataBean.getApptoken());
        requestParams.addHeader("noncestr", dataBean.getNoncestr());
        requestParams.addHeader("sign", dataBean.getSign());
        requestParams.addHeader("userid", dataBean.getUserid());
        // Saving straight to the cache path means a later visit finds the file larger than 1000
        // bytes and skips the network.
        requestParams.setSaveFilePath(file.getAbsolutePath());
        x.http().get(requestParams, new ProgressCallback<File>() {
            @Override
            public void onSuccess(File result) {
                Log.d("RecipeActivity", "onSuccess");
                ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), iv_order_chufang);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(RecipeActivity.this, "操作失败,请稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Log.d("RecipeActivity", "onCancelled");
            }

            @Override
            public void onFinished() {
                // This is the final callback of the request, so the dialog is dismissed here
                // rather than in onSuccess or onError.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Log.d("RecipeActivity", "onFinished");
            }

            @Override
            public void onWaiting() {
                Log.d("RecipeActivity", "onWaiting");
            }

            @Override
            public void onStarted() {
                Log.d("RecipeActivity", "onStarted");
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                Log.d("RecipeActivity", "onLoading");
            }
        });
    }

    @OnClick({R.id.tv_buy_chufang})
    void onclick(View v) {
        switch (v.getId()) {
            case R.id.tv_buy_chufang:
                // The fragment is added over the activity's container, not replacing it, and the
                // back-stack entry lets Back remove it. The current dataBean is passed as "data".
                Fragment fragment = new OrderCommitFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", dataBean);
                fragment.setArguments(bundle);
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.fl_fragment_content, fragment);
                fragmentTransaction.addToBackStack("RecipeActivity");
                fragmentTransaction.commit();
                break;
        }
    }

    private void initView() {
        // topbar
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.tv_tittle)).setText("处方单详情");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recipe;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 订单提交成功，刷新界面(来自网络处方)
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderCommitSuccess(OrderCommitSuccessEvent event) {
        // Hides the buy button once an order is committed, so the same prescription cannot be
        // ordered a second time from this screen.
        tv_buy_chufang.setVisibility(View.GONE);
    }
}
