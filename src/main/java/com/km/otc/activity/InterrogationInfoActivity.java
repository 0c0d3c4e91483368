/*
 * Shows a form for a consultation's person details, fills and locks the birthday and gender from a
 * valid 18-character ID number, and on submit validates the form and, if it passes, starts a chain
 * of asynchronous Retrofit calls. checkInfo copies the trimmed inputs into fields (mInfoName,
 * mIdCard, mInfoMobile, birth, mCoultContent, mAllergicRemark) that the later callbacks read, so
 * those fields are set before getAppToken runs. The chain goes token, member check, second token,
 * outpatient registration, and ends by passing the registration's channel, order and register IDs
 * to AgoraApplication.loginAgora. The radio listeners keep gender and isDrugallergy in step with
 * the buttons, and the member check sends gender as its int code.
 */
package com.km.otc.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.km.otc.R;
import com.km.otc.application.BaseApplication;
import com.km.otc.net.RetrofitUtils;
import com.km.otc.net.bean.AppTokenBean;
import com.km.otc.net.bean.CheckOrgMemberBean;
import com.km.otc.net.bean.UserOPDRegistersBean;
import com.km.otc.utils.DataUtils;
import com.km.otc.utils.SpUtils;
import com.km.otc.utils.ToastUtils;
import com.km.otc.utils.Validator;
import com.km.otc.widget.UndispatchLinearLayout;
import com.km.otc.widget.UndispatchRadioGroup;

import io.agora.core.AgoraApplication;
import io.agora.core.ConsultBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InterrogationInfoActivity extends BaseActivity implements View.OnClickListener {

    private final static String TAG = "InterrogationInfoActivity";
    private ProgressDialog mDialog;
    private Context mContext;

    private EditText mEtInfoName, mEtInfoIdCard, mEtInfoMobile, mEtInfoYear, mEtInfoMonth, mEtInfoDay, mEtInfoDrugDesc, mEtDisDesc;
    private UndispatchRadioGroup mRgInfoGender;
    private RadioGroup mRgInfoDrug;
    private RadioButton mRbMale, mRbYes, mRbNo, mRbFamle;
    private String mCoultContent, mInfoName, mInfoMobile, mYear, mMonth, mDay, mIDnumber, mIdCard;
    /**
     * isDrugallergy mirrors the allergy radio group; hasIDcard and hasMobile are recomputed on
     * every submit in checkInfo, so the value the ID watcher sets only lasts until then.
     */
    private boolean isDrugallergy, hasIDcard, hasMobile;

    /**
     * Boxed sex code read from infoMap after an 18-character ID; it is compared with FAMLE by
     * unboxing.
     */
    private Integer mSex;
    /**
     * Gender codes sent to the member check; gender starts as UNKNOWN, but afterBindView checks a
     * gender button after the listeners are installed, so once the form is shown it holds MALE or
     * FAMLE.
     */
    private static final int MALE = 0;
    private static final int FAMLE = 1;
    private static final int UNKNOWN = 2;
    private int gender = UNKNOWN;
    // 男0 女1 未知2
    private UndispatchLinearLayout ll_info_birthday;
    /**
     * Result of the last Validator.getCarInfo or getCarInfo15W call for a valid ID; only its "sex"
     * entry is read, and only for 18-character numbers, while a call that throws leaves the
     * previous map in place.
     */
    private Map<String, Integer> infoMap = new HashMap<>();
    private long time;
    private LoadingDialog loadingDialog;
    TextView tv_tittle;
    private String mMemberID, mAllergicRemark;
    /**
     * Kept from the successful registration response so the delayed runnable can pass it to
     * go2Agora.
     */
    private UserOPDRegistersBean.ReturnData registerData;

    @Override
    protected void afterBindView() {
        mContext = InterrogationInfoActivity.this;
        ll_info_birthday = (UndispatchLinearLayout) findViewById(R.id.ll_info_birthday);
        tv_tittle = (TextView) findViewById(R.id.tv_tittle);
        mEtInfoName = (EditText) findViewById(R.id.et_info_name);
        mEtInfoIdCard = (EditText) findViewById(R.id.et_info_idcard);
        mEtInfoMobile = (EditText) findViewById(R.id.et_info_mobile);
        mEtInfoYear = (EditText) findViewById(R.id.et_info_year);
        mEtInfoMonth = (EditText) findViewById(R.id.et_info_month);
        mEtInfoDay = (EditText) findViewById(R.id.et_info_day);
        mEtInfoDrugDesc = (EditText) findViewById(R.id.et_drug_describe);
        mEtDisDesc = (EditText) findViewById(R.id.et_dis_desc);
        mRgInfoGender = (UndispatchRadioGroup) findViewById(R.id.rg_info_gender);
        mRgInfoDrug = (RadioGroup) findViewById(R.id.rg_info_drug);
        mRbMale = (RadioButton) findViewById(R.id.rb_male);
        mRbYes = (RadioButton) findViewById(R.id.rb_yes);
        mRbNo = (RadioButton) findViewById(R.id.rb_no);
        mRbFamle = (RadioButton) findViewById(R.id.rb_famle);
        // initListener runs before the setChecked calls below so the radio listeners fire, setting
        // gender to MALE, isDrugallergy to false and disabling the allergy description.
        initListener();
        mRbMale.setChecked(true);
        mRbNo.setChecked(true);
        mEtInfoDrugDesc.setEnabled(false);
        tv_tittle.setText("填写资料");
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        // Prefills from Intent extras and swallows any exception, leaving the defaults; when the
        // "sex" extra is absent or anything other than "男", the female button is checked,
        // overriding the default male.
        try {
            String phone = getIntent().getStringExtra("phone");
            mEtInfoMobile.setText(phone);
            mEtInfoName.setText(getIntent().getStringExtra("user_name"));
            String sex = getIntent().getStringExtra("sex");
            if ("男".equals(sex)) {
                mRbMale.setChecked(true);
                mRbFamle.setChecked(false);
            } else {
                mRbMale.setChecked(false);
                mRbFamle.setChecked(true);
            }
        } catch (Exception e) {
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.interrogationinfo;
    }


    private void initListener() {
        findViewById(R.id.btn_commit).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        // Only the two button IDs are handled; a check on any other id leaves gender unchanged.
        mRgInfoGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_male:
                        gender = MALE;
                        break;
                    case R.id.rb_famle:
                        gender = FAMLE;
                        break;
                }
            }
        });
        // The description field is enabled only while "yes" is checked, which is also the only
        // case in which checkInfo demands text in it.
        mRgInfoDrug.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_yes:
                        isDrugallergy = true;
                        mEtInfoDrugDesc.setEnabled(true);
                        break;
                    case R.id.rb_no:
                        isDrugallergy = false;
                        mEtInfoDrugDesc.setEnabled(false);
                        break;
                }
            }
        });
        // Runs on every edit of the ID field, so locking and unlocking follow the text as it is
        // typed.
        mEtInfoIdCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            //身份证
            @Override
            public void afterTextChanged(Editable s) {
                // With the text trimmed, an empty string unlocks birthday and gender; a string
                // that fails Validator.isIDCard sets hasIDcard false and unlocks; a valid one
                // refreshes infoMap by its length.
                mIDnumber = s.toString().trim();
                if (!TextUtils.isEmpty(mIDnumber)) {
                    if (Validator.isIDCard(mIDnumber)) {//匹配正则表达式
                        if (mIDnumber.length() == 18) {
                            try {
                                infoMap = Validator.getCarInfo(mIDnumber);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // 15-character numbers only refresh infoMap; birthday and gender stay
                        // editable because the lock below is done only for 18 characters.
                        if (mIDnumber.length() == 15) {
                            try {
                                infoMap = Validator.getCarInfo15W(mIDnumber);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (mIDnumber.length() == 18) {
                            // Characters 7 to 14 of an 18-character number are taken as yyyyMMdd;
                            // for a number whose characters there read 19900307,
                            // lockGenderAndBirthday gets "19900307" and fills 1990, 03 and 07.
                            lockGenderAndBirthday(mIDnumber.substring(6, 14));
                            mSex = infoMap.get("sex");
                            // Any sex code other than FAMLE checks the male button; checking a
                            // button goes through the gender listener, so gender follows the ID.
                            if (mSex == FAMLE) {
                                mRbFamle.setChecked(true);
                            } else {
                                mRbMale.setChecked(true);
                            }
                        }
                    } else {
                        hasIDcard = false;
                        unlockGenderAndBirthday();
                    }
                } else {
                    unlockGenderAndBirthday();
                }
            }
        });


    }

    private void unlockGenderAndBirthday() {
        //解锁生日和性别
        mEtInfoYear.setEnabled(true);
        // Reverses the enabled state, interception flag and click listeners set by
        // lockGenderAndBirthday but keeps the text already filled, so dates derived from an
        // earlier valid ID stay in the fields until the user edits them.
        mEtInfoMonth.setEnabled(true);
        mEtInfoDay.setEnabled(true);

        mRgInfoGender.setInterceptTouchEvent(false);
        mRgInfoGender.setOnClickListener(null);
        for (int i = 0; i < mRgInfoGender.getChildCount(); i++) {
            mRgInfoGender.getChildAt(i).setEnabled(true);
        }
        ll_info_birthday.setInterceptTouchEvent(false);
        ll_info_birthday.setOnClickListener(null);

    }

    /**
     * Expects 8 characters as yyyyMMdd: the first 4 become the year, the next 2 the month, the
     * rest the day, and all three date fields are disabled.
     */
    private void lockGenderAndBirthday(String birthday) {

        //设置生日
        mYear = birthday.substring(0, 4);
        mMonth = birthday.substring(4, 6);
        mDay = birthday.substring(6);
        mEtInfoYear.setText(mYear);
        mEtInfoYear.setEnabled(false);
        mEtInfoMonth.setText(mMonth);
        mEtInfoMonth.setEnabled(false);
        mEtInfoDay.setText(mDay);
        mEtInfoDay.setEnabled(false);
        //拦截事件
        ll_info_birthday.setInterceptTouchEvent(true);
        // Interception is switched on together with a click listener showing the same notice as
        // the gender group; unlockGenderAndBirthday turns both off again.
        ll_info_birthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(InterrogationInfoActivity.this)
                        .setMessage("根据您的身份证信息匹配，若需修改请填入正确身份证信息")
                        .setPositiveButton("确定", null)
                        .create()
                        .show();
            }
        });
        //lock gender 就诊人性别
        mRgInfoGender.setInterceptTouchEvent(true);
        mRgInfoGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(InterrogationInfoActivity.this)
                        .setMessage("根据您的身份证信息匹配，若需修改请填入正确身份证信息")
                        .setPositiveButton("确定", null)
                        .create()
                        .show();
            }
        });
        for (int i = 0; i < mRgInfoGender.getChildCount(); i++) {
            mRgInfoGender.getChildAt(i).setEnabled(false);
        }

    }

    /**
     * Runs the checks in order and stops at the first failure with one short toast per tap; only
     * when all pass does it call getAppToken. NumberFormatException from a non-numeric year or
     * ParseException from an unparseable date leaves through the throws clause to onClick.
     */
    private void checkInfo() throws Exception {

        mInfoName = mEtInfoName.getText().toString().trim();
        if (TextUtils.isEmpty(mInfoName)) {
            ToastUtils.showShort(mContext, R.string.info_comment_name);
            return;
        }
        // Length is counted after trimming, so names of 2 to 30 characters are accepted.
        if (mInfoName.length() < 2 || mInfoName.length() > 30) {
            ToastUtils.showShort(mContext, R.string.info_comment_name);
            return;
        }
        mIdCard = mEtInfoIdCard.getText().toString().trim();
        mInfoMobile = mEtInfoMobile.getText().toString().trim();
        // At least one of ID number and mobile must be filled; each filled one must also pass its
        // validator, while an empty one is skipped.
        if (TextUtils.isEmpty(mIdCard)) {
            //身份证号为空
            hasIDcard = false;
        } else {
            hasIDcard = true;
        }
        if (TextUtils.isEmpty(mInfoMobile)) {
            hasMobile = false;
        } else {
            hasMobile = true;
        }
        if (!hasIDcard && !hasMobile) {
            ToastUtils.showShort(mContext, R.string.info_comment_error1);
            return;
        }
        if (hasIDcard && !Validator.isIDCard(mIdCard)) {
            //判断身份证号是否正确
            ToastUtils.showShort(mContext, R.string.info_comment_idcard);
            return;
        }
        if (hasMobile && !Validator.isMobile(mInfoMobile)) {
            //判断手机号码是否正确
            ToastUtils.showShort(mContext, R.string.info_comment_phonenum);
            return;
        }

        mYear = mEtInfoYear.getText().toString().trim();
        mMonth = mEtInfoMonth.getText().toString().trim();
        mDay = mEtInfoDay.getText().toString().trim();
        if (TextUtils.isEmpty(mYear) || TextUtils.isEmpty(mMonth) || TextUtils.isEmpty(mDay)) {
            ToastUtils.showShort(mContext, R.string.info_comment_birth);
            return;
        }

        // The year is parsed before the date check; years before 1900 are rejected, and a year
        // with non-digit characters throws here instead.
        if (Integer.valueOf(mYear).intValue() < 1900) {
            //判断出生日期是否正确
            ToastUtils.showShort(mContext, R.string.info_comment_birth);
            return;
        }
        // Built from the raw field text, so year 1990, month 3, day 7 gives "1990-3-7"; this same
        // string is sent to the member check and given to DataUtils.getAge.
        birth = mYear + "-" + mMonth + "-" + mDay;

        if (!Validator.isBirth(birth)) {
            ToastUtils.showShort(mContext, R.string.info_comment_birth);
            return;
        }
        // A birth date later than now is rejected; today passes because parse yields midnight,
        // which is not after the current time.
        Date current = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = sdf.parse(birth);
        if (current.before(date)) {//生日在当前时间之后
            ToastUtils.showShort(mContext, R.string.info_comment_birth);
            return;
        }
        // At least 2 characters are required only when "yes" is checked; the description is still
        // read as mAllergicRemark when "no" is checked, and the disabled field keeps any text
        // typed earlier, which is then sent as the remark.
        if (isDrugallergy) {
            //如果选择过敏
            if (TextUtils.isEmpty(mEtInfoDrugDesc.getText().toString().trim())) {
                ToastUtils.showShort(mContext, R.string.info_comment_error2);
                return;
            }
            if (mEtInfoDrugDesc.getText().toString().trim().length() < 2) {
                ToastUtils.showShort(mContext, R.string.info_comment_error3);
                return;
            }
        }
        // The complaint is required with at least 2 characters and is later passed twice to the
        // registration call.
        mCoultContent = mEtDisDesc.getText().toString().trim();
        if (TextUtils.isEmpty(mCoultContent)) {
            ToastUtils.showShort(mContext, R.string.info_comment_error4);
            return;
        }
        if (mCoultContent.length() < 2) {
            ToastUtils.showShort(mContext, R.string.info_comment_error5);
            return;
        }
        //获取过敏内容
        mAllergicRemark = mEtInfoDrugDesc.getText().toString().trim();
        //获取apptoken
        getAppToken();

        // These static fields are set right after the asynchronous chain starts, before any
        // response, so they hold the values even if the submit later fails.
        BaseApplication.memberName=mInfoName;
        BaseApplication.memberNumber=mInfoMobile;

    }

    /**
     * First step of the submit chain: token, member check, second token, registration, then a
     * delayed go2Agora. The loading dialog shown here is dismissed with a toast when any step
     * fails, or just before go2Agora.
     */
    private void getAppToken() {
        // The dialog was made non-cancelable in afterBindView, so it stays until submitFailed or
        // the delayed step closes it; each step builds a new RetrofitUtils against its base URL.
        loadingDialog.show("正在提交数据...");
        RetrofitUtils retrofit = new RetrofitUtils("https://api.token-service.example/");
        Call<AppTokenBean> call = retrofit.create().getAppToken();
        call.enqueue(new Callback<AppTokenBean>() {
            @Override
            public void onResponse(Call<AppTokenBean> call, Response<AppTokenBean> response) {
                AppTokenBean appTokenBean = response.body();
                // A missing body, as with a non-2xx response, or a result code other than 0 ends
                // the chain through submitFailed.
                if (appTokenBean != null && appTokenBean.getResultCode() == 0) {
                    getMemberID(appTokenBean.getData());
                } else {
                    Log.d("OrderFragment", "无法获取网络医院配置");
                    submitFailed();
                }
            }

            @Override
            public void onFailure(Call<AppTokenBean> call, Throwable t) {
                Log.d("OrderFragment", "无法获取网络医院配置");
                submitFailed();
            }
        });
    }

    /**
     * Fetches a fresh token instead of reusing the first, so the registration carries its own
     * apptoken, noncestr, sign and userid headers; the three arguments are only carried through to
     * getUserOPDRegisters.
     */
    private void getAppTokenSecond(String memberID, String orgID, String allergicRemark) {
        RetrofitUtils retrofit = new RetrofitUtils("https://api.token-service.example/");
        Call<AppTokenBean> call = retrofit.create().getAppToken();
        call.enqueue(new Callback<AppTokenBean>() {
            @Override
            public void onResponse(Call<AppTokenBean> call, Response<AppTokenBean> response) {
                AppTokenBean appTokenBean = response.body();
                if (appTokenBean != null && appTokenBean.getResultCode() == 0) {
                    getUserOPDRegisters(appTokenBean.getData(),
                            memberID, orgID, allergicRemark);
                } else {
                    Log.d("OrderFragment", "无法获取网络医院配置");
                    submitFailed();
                }
            }

            @Override
            public void onFailure(Call<AppTokenBean> call, Throwable t) {
                Log.d("OrderFragment", "无法获取网络医院配置");
                submitFailed();
            }
        });
    }


    /** Closes the loading dialog and tells the user that the submit failed. */
    private void submitFailed() {
        loadingDialog.dismiss();
        Toast.makeText(mContext, "提交失败,稍后再试!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Birth date as "year-month-day" from the form fields, set by checkInfo before the chain
     * starts and read by getMemberID.
     */
    String birth;

    /**
     * Sends the form to the member check with the token's four values as "name,value" header
     * strings; on status 0 the returned member ID and the "store_id" preference, or an empty
     * string if unset, go on to the second token request.
     */
    private void getMemberID(AppTokenBean.DataBean dataBean) {
        // Age is derived from birth by DataUtils.getAge and sent alongside the birth string
        // itself.
        int Age = DataUtils.getAge(birth);
        String[] headers = {"apptoken," + dataBean.getApptoken(), "noncestr," + dataBean.getNoncestr(),
                "sign," + dataBean.getSign(), "userid," + dataBean.getUserid()};
        RetrofitUtils retrofit = new RetrofitUtils("https://api.clinic-service.example/", headers);
        Call<CheckOrgMemberBean> call = retrofit.create().getCheckOrgMember(mInfoName, gender, birth, Age, mInfoMobile,
                mIdCard, isDrugallergy, mAllergicRemark);
        call.enqueue(new Callback<CheckOrgMemberBean>() {
            @Override
            public void onResponse(Call<CheckOrgMemberBean> call, Response<CheckOrgMemberBean> response) {
                CheckOrgMemberBean checkOrgMemberBean = response.body();
                if (checkOrgMemberBean != null && checkOrgMemberBean.getStatus() == 0) {
                    String memberID = checkOrgMemberBean.getData().getMemberID();
                    String OrgID = SpUtils.getString(InterrogationInfoActivity.this, "store_id", "");
                    getAppTokenSecond(memberID, OrgID, mAllergicRemark);
                } else {
                    Log.d("OrderFragment", "无法获取网络医院配置");
                    submitFailed();
                }
            }

            @Override
            public void onFailure(Call<CheckOrgMemberBean> call, Throwable t) {
                Log.d("OrderFragment", "无法获取网络医院配置");
                submitFailed();
            }
        });
    }

    /**
     * Registers with fixed values for OPDType, DoctorID (empty) and Privilege, the complaint text
     * as two parameters, and orgID taken from the store_id preference.
     */
    private void getUserOPDRegisters(AppTokenBean.DataBean dataBean, String memberID
            , String orgID, String allergicRemark) {
        int OPDType = 3;
        String DoctorID = "";
        int Privilege= 0;

        String[] headers = {"apptoken," + dataBean.getApptoken(), "noncestr," + dataBean.getNoncestr(),
                "sign," + dataBean.getSign(), "userid," + dataBean.getUserid()};
        RetrofitUtils retrofit = new RetrofitUtils("https://api.clinic-service.example/", headers);
        Call<UserOPDRegistersBean> call = retrofit.create().getUserOPDRegistersBean(memberID, OPDType,
                 mCoultContent,  mCoultContent,  allergicRemark, orgID, DoctorID, Privilege);
        call.enqueue(new Callback<UserOPDRegistersBean>() {
            @Override
            public void onResponse(Call<UserOPDRegistersBean> call, Response<UserOPDRegistersBean> response) {
                UserOPDRegistersBean userOPDRegistersBean = response.body();
                if (userOPDRegistersBean != null && userOPDRegistersBean.getStatus() == 0) {
                    registerData = userOPDRegistersBean.getData();
                    // Retrofit on Android delivers callbacks on the main thread, so this Handler
                    // posts to the main looper; after 2000 ms the dialog is closed if still
                    // showing and go2Agora is called with registerData.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            go2Agora(registerData);
                        }
                    }, 2000);
                } else {
                    Log.d("OrderFragment", "无法获取网络医院预约信息");
                    submitFailed();
                }
            }

            @Override
            public void onFailure(Call<UserOPDRegistersBean> call, Throwable t) {
                Log.d("OrderFragment", "无法获取网络医院预约信息");
                submitFailed();
            }
        });
    }

    /**
     * Copies the registration's channel ID, made a String by concatenation with "", its order
     * number and register ID, plus the name from the form, into a ConsultBean.
     */
    public void go2Agora(UserOPDRegistersBean.ReturnData content) {
        try {
            ConsultBean consultBean = new ConsultBean();
            consultBean.mRoomID = "" + content.getChannelID();                       //设置提交过来的房间号
            consultBean.mCallType = 256;            //呼叫类型
            consultBean.mUserType = 259;             //用户类型
            consultBean.mOrderID = content.getOrderNO();                     //设置预约号
            consultBean.mRegisterID = content.getOPDRegisterID();
            consultBean.mLocalName = mInfoName;
            // An exception here is caught and shown to the user as a toast.
            AgoraApplication.loginAgora(this, consultBean);
        } catch (Exception e) {
            Toast.makeText(this, "进入问诊失败,稍后再试!", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onClick(View v) {
        // Exceptions thrown from checkInfo are only printed, so a non-numeric year or an
        // unparseable date gives no toast and no submit.
        switch (v.getId()) {
            case R.id.btn_commit:
                try {
                    checkInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Closes the screen; any request already enqueued keeps running.
            case R.id.iv_back:
                finish();
                break;

        }
    }

}
