/*
 * Main screen around the person currently being measured. It shows their phone and sex, or shows
 * an add prompt and disables the three actions that need a testee. The phone, user_name and sex
 * fields are filled either from the result of AddTesteeActivity or, in onResume, from values held
 * on BaseApplication. addTestee sends every click to another screen. Camera actions first pass
 * through checkCameraPermissions, and onRequestPermissionsResult replays the same request code so
 * the action resumes once permission is granted. A scan result is looked up over Retrofit and
 * opens DrugInfoActivity. A denied permission shows a dialog whose dismissal opens this app's
 * system settings.
 */
package com.km.otc.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.km.otc.R;
import com.km.otc.application.BaseApplication;
import com.km.otc.net.RetrofitUtils;
import com.km.otc.net.bean.DrugInfoBena;
import com.km.otc.utils.SpUtils;
import com.km.otc.zxing.activity.CaptureActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TestEEActivity extends BaseActivity implements DialogInterface.OnDismissListener {

    /**
     * The two private codes go to requestPermissions and come back in onRequestPermissionsResult.
     * ADD_TESTEE and ZXING go to startActivityForResult. All four values differ, so the result
     * handlers can tell them apart.
     */
    private static final int GUANGXUE_CELIANG = 253;
    private static final int SAOMA_ZHAOYAO = 252;
    /**
     * Extra keys under which the testee data is passed to InterrogationInfoActivity.
     */
    public static final String TESTEE_PHONE = "phone";
    public static final String TESTEE_SEX = "sex";
    public static final String USER_NAME = "user_name";
    /**
     * ADD_TESTEE is also expected as the result code sent back by AddTesteeActivity, because
     * onActivityResult checks both values.
     */
    public static final int ADD_TESTEE = 255;
    public static final int ZXING = 254;
    @InjectView(R.id.tv_zixun)
    TextView tv_zixun;
    @InjectView(R.id.tv_phone)
    TextView tv_phone;
    @InjectView(R.id.testee_content)
    ConstraintLayout testee_content;
    @InjectView(R.id.tv_add)
    TextView tv_add;
    @InjectView(R.id.iv_addTestee)
    ImageView iv_addTestee;

    @OnClick({R.id.include,R.id.iv_addTestee, R.id.tv_celiang, R.id.tv_zixun, R.id.tv_tizhi, R.id.tv_saoma, R.id.tv_dingdan, R.id.tv_yaodian})
    void addTestee(View view) {
        switch (view.getId()) {
            case R.id.iv_addTestee:
                startActivityForResult(new Intent(this, AddTesteeActivity.class), ADD_TESTEE);
                break;
            case R.id.tv_celiang:
                if (checkCameraPermissions(GUANGXUE_CELIANG)) {
                    Intent testIntent = new Intent(TestEEActivity.this, TestActivity.class);
                    startActivity(testIntent);
                }
                break;
            case R.id.tv_zixun:
                Intent consultIntent = new Intent(TestEEActivity.this, InterrogationInfoActivity.class);
                // These fields can still be null when no testee exists. In that state onResume has
                // disabled tv_zixun, so this branch is normally reached only with data.
                consultIntent.putExtra(TESTEE_PHONE,phone);
                consultIntent.putExtra(USER_NAME,user_name);
                consultIntent.putExtra(TESTEE_SEX,sex);
                startActivity(consultIntent);
                break;
            case R.id.tv_dingdan:
                Intent queryOrderIntent = new Intent(TestEEActivity.this, QueryOrderActivity.class);
                startActivity(queryOrderIntent);
                break;
            case R.id.tv_saoma:
                if(checkCameraPermissions(SAOMA_ZHAOYAO)) {
                    Intent openCameraIntent = new Intent(TestEEActivity.this, CaptureActivity.class);
                    openCameraIntent.putExtra("tittle", "扫码找药");
                    startActivityForResult(openCameraIntent, ZXING);
                }
                break;
            case R.id.tv_tizhi:
                Intent intent = new Intent(this, WebViewActivity.class);
                // The default is an empty string, so with no stored store id the URL ends in
                // "sid=" with no value.
                String sid = SpUtils.getString(TestEEActivity.this, "store_id", "");
                intent.putExtra("h5_url","http://pharmacy.example/Evaluation/Index?sid=" + sid);
                intent.putExtra("tittle","中医体质");
                startActivity(intent);
                break;
            case R.id.tv_yaodian:
                startActivity(new Intent(TestEEActivity.this, MyStoreActivity.class));
                break;
            case R.id.include:
                startActivity(new Intent(TestEEActivity.this, SearchActivity.class));
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        WindowManager wm = getWindowManager();
        // Chooses the compact layout when the raw screen height is under 900 pixels. For example,
        // 800 gives activity_test_800 and 1920 gives activity_test. Both layouts need every id the
        // injector requires.
        int height = wm.getDefaultDisplay().getHeight();//屏幕高（像素，如：800px）
        return height<900?R.layout.activity_test_800:R.layout.activity_test;
    }

    @Override
    protected void afterBindView() {

    }

    @InjectView(R.id.tv_celiang)
    TextView tv_celiang;

    @InjectView(R.id.tv_tizhi)
    TextView tv_tizhi;

    /**
     * Testee state for this screen. Once phone is non-empty, onResume no longer reads the
     * BaseApplication values.
     */
    private String phone;
    private String user_name;
    private String sex;

    @InjectView(R.id.tv_sex)
    TextView tv_sex;

    @InjectView(R.id.iv_sex)
    ImageView iv_sex;

    @Override
    protected void onResume() {
        super.onResume();
        // When returning from another screen, Android calls onActivityResult before onResume. A
        // testee just added is therefore shown in this same pass, through the branch that handles
        // a phone already held.
        if(TextUtils.isEmpty(phone)) {
            //获取测量者信息
                phone = BaseApplication.test_phone;
                user_name = BaseApplication.test_name;
                sex = BaseApplication.test_sex;
            // If neither this activity nor BaseApplication has a phone, the add-user state
            // disables the three testee-dependent actions.
            if (TextUtils.isEmpty(phone)) {//没有获取到的话需要去添加测量者
                tv_add.setText("添加用户");
                iv_addTestee.setImageResource(R.mipmap.addto_01);
                testee_content.setVisibility(View.GONE);
                tv_celiang.setEnabled(false);
                tv_zixun.setEnabled(false);
                tv_tizhi.setEnabled(false);
            } else {//获取到了的话就重置用户信息
                testee_content.setVisibility(View.VISIBLE);
                tv_phone.setText(phone);
                tv_sex.setText(sex);
                // The icon is chosen by an exact string match on sex. Any other value, null
                // included, shows the other icon.
                iv_sex.setImageResource("男".equals(sex) ? R.mipmap.boy : R.mipmap.girl);
                tv_celiang.setEnabled(true);
                tv_zixun.setEnabled(true);
                tv_tizhi.setEnabled(true);
                tv_add.setText("重新添加");
                iv_addTestee.setImageResource(R.mipmap.addto);
            }
        } else {
            // A phone is already held, so the testee data is shown and the three actions are
            // enabled.
            testee_content.setVisibility(View.VISIBLE);
            tv_phone.setText(phone);
            tv_sex.setText(sex);
            iv_sex.setImageResource("男".equals(sex) ? R.mipmap.boy : R.mipmap.girl);
            tv_celiang.setEnabled(true);
            tv_zixun.setEnabled(true);
            tv_tizhi.setEnabled(true);
            tv_add.setText("重新添加");
            iv_addTestee.setImageResource(R.mipmap.addto);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null data ignores both kinds of result, including a scan that returned no extras.
        if (data != null) {
            // Only a result code equal to ADD_TESTEE is accepted here. RESULT_OK coming back from
            // AddTesteeActivity would leave the fields unchanged.
            if (requestCode == ADD_TESTEE && resultCode == ADD_TESTEE) {//添加信息回来了
                phone = data.getStringExtra("phone");
                user_name = data.getStringExtra("user_name");
                sex = data.getStringExtra("sex");
            } else if (requestCode == ZXING && resultCode == RESULT_OK) {
                // The dialog is kept in a field so that both asynchronous callbacks can dismiss
                // it.
                loadingDialog = new LoadingDialog(TestEEActivity.this);
                loadingDialog.show("请稍候...");
                RetrofitUtils retrofit = new RetrofitUtils();
                // Looks up the scanned code from the "result" extra together with the stored store
                // id, with an empty id when none is stored.
                Call<DrugInfoBena> call = retrofit
                        .create()
                        .getInfoByCode(data.getStringExtra("result"), SpUtils.getString(TestEEActivity.this, "store_id", ""));
                call.enqueue(new Callback<DrugInfoBena>() {
                    @Override
                    public void onResponse(Call<DrugInfoBena> call, Response<DrugInfoBena> response) {
                        // The dialog is dismissed before either outcome is handled, so it never
                        // stays open after a reply.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        DrugInfoBena drugInfoBena = response.body();
                        Log.d("CaptureActivity", "drugInfoBena:" + drugInfoBena);
                        // Retrofit gives a null body for an unsuccessful HTTP response. In that
                        // case nothing more happens beyond the dismissed dialog.
                        if (drugInfoBena != null) {
                            // A resultCode of 0 opens the drug screen with four fields from
                            // getData(). Any other code shows the server's message as a toast.
                            if (drugInfoBena.getResultCode() == 0) {
                                Intent intent = new Intent(TestEEActivity.this, DrugInfoActivity.class);
                                intent.putExtra("name", drugInfoBena.getData().getDrugName());
                                intent.putExtra("img", drugInfoBena.getData().getPictureUrl());
                                intent.putExtra("note", drugInfoBena.getData().getIndications());
                                intent.putExtra("code", drugInfoBena.getData().getArtNo());
                                startActivity(intent);
                            } else {
                                Toast.makeText(TestEEActivity.this, drugInfoBena.getResultMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<DrugInfoBena> call, Throwable t) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        Toast.makeText(TestEEActivity.this, "网络异常!", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    private LoadingDialog loadingDialog;

    /**
     * Returns true at once below API 23, where permissions are granted at install, or when the
     * permission is already held. Otherwise it fires the request with the given code and returns
     * false, so the caller must not start the camera screen yet.
     */
    private boolean checkCameraPermissions(int requestCode) {
        boolean granted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 进行权限申请
            int cameraPermissionCheck = checkSelfPermission(Manifest.permission.CAMERA);
            if (cameraPermissionCheck != PackageManager.PERMISSION_GRANTED) {
                // 申请权限
                requestPermissions(new String[]{Manifest.permission.CAMERA}, requestCode);
                granted = false;
            }
        }
        return granted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is checked, because each request asks for a single
        // permission.
        if (grantResults != null && grantResults.length > 0 &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.d("TestEEActivity", "requestCode:" + requestCode);
            // Request codes other than these two are ignored after a grant.
            switch (requestCode) {
                case (SAOMA_ZHAOYAO):
                    Intent openCameraIntent = new Intent(TestEEActivity.this, CaptureActivity.class);
                    openCameraIntent.putExtra("tittle", "扫码找药");
                    startActivityForResult(openCameraIntent, ZXING);
                    break;
                case (GUANGXUE_CELIANG):
                    Intent testIntent = new Intent(TestEEActivity.this, TestActivity.class);
                    startActivity(testIntent);
                    break;
            }
        } else {
            // The activity itself is passed as the dismiss listener, so closing this dialog in any
            // way leads to onDismiss and then to app settings.
            showMessage3NoTittle("获取权限失败!无法使用该功能，请到“设置”中开启相机权限", this);
        }

    }

    private Dialog dialog;

    /**
     * Builds a centered dialog sized to its content. A null listener is replaced with one that
     * only dismisses the dialog. Both buttons dismiss it, so the listener runs whichever one is
     * tapped.
     */
    public void showMessage3NoTittle(String msg, DialogInterface.OnDismissListener mListener) {
        dialog = new Dialog(this, R.style.InputDialog);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        if (mListener == null) {
            mListener = new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dialog.dismiss();
                }
            };
        }
        dialog.setOnDismissListener(mListener);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp;
        dialogWindow.setGravity(Gravity.CENTER);//设置Dialog显示位置

        dialogWindow.setContentView(R.layout.dialog_show_message_layout2_notittle);
        TextView tv_ok = (TextView) dialogWindow.findViewById(R.id.tv_ok);
        final TextView tv_cancel = (TextView) dialogWindow.findViewById(R.id.tv_cancel);
        TextView tv_message = (TextView) dialogWindow.findViewById(R.id.tv_message);
        // With a null or empty msg, the layout's own text stays in tv_message.
        if (!"".equals(msg) && msg != null)
            tv_message.setText(msg);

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

        lp = dialogWindow.getAttributes();
        WindowManager manager = getWindowManager();
        Display mDisplay = manager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        mDisplay.getMetrics(dm);
        // The size is applied after setContentView, so the window wraps the inflated layout in
        // both directions.
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        getAppDetailSettingIntent();
    }

    private void getAppDetailSettingIntent() {
        // NEW_TASK is added so the settings screen opens as its own task.
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // API 9 and above use the application-details settings action with a package URI. API 8
        // and below target the settings component directly. Together the two branches cover every
        // SDK level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(localIntent);
    }

    String MemberName = "";
}
