/*
 * Screen for registering a person to be tested. It validates a phone number, requests a
 * verification code, collects sex, age, height and weight, and submits them with the code to the
 * server through RetrofitUtils. save() refuses an empty code field, so the code obtained through
 * the send step travels with the save request. A successful send starts a 60-second countdown on
 * the send button, while a reply code of 1 opens a dialog that adopts the profile already
 * registered for that number. Both the save path and that dialog store BMI and body-fat values
 * through SpUtils, fill static fields of BaseApplication, and return phone and sex to the caller
 * through setResult before finishing.
 */
package com.km.otc.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.km.otc.R;
import com.km.otc.application.BaseApplication;
import com.km.otc.net.RetrofitUtils;
import com.km.otc.net.bean.SendIndentifyBean;
import com.km.otc.net.bean.TesteeBean;
import com.km.otc.utils.SpUtils;
import com.km.otc.widget.SimpleDialog;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddTesteeActivity extends BaseActivity {

    private static final String SEND_INDENTIFY = "sendIndentify";
    /**
     * Kept so onDestroy can cancel it; it stays null until the first successful code send.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set from the phone field both when a code is requested and when saving. The network
     * callbacks and the existing-profile dialog read this field rather than the view, so they use
     * the number as it was at the most recent click.
     */
    private String phone;
    /**
     * Held in a field so the listener inside the dialog can dismiss it.
     */
    private SimpleDialog dialog;
    /**
     * Replaced on every request; both callbacks dismiss whichever instance is current, after
     * checking for null and visibility.
     */
    private LoadingDialog loadingDialog;

    @InjectView(R.id.tv_tittle)
    TextView tv_tittle;
    @InjectView(R.id.iv_back)
    ImageView iv_back;
    @InjectView(R.id.tv_send_indentify)
    TextView tv_send_indentify;
    @InjectView(R.id.bt_save)
    Button bt_save;
    @InjectView(R.id.et_phone)
    EditText et_phone;
    @InjectView(R.id.et_code)
    EditText et_code;
    @InjectView(R.id.rg_sex)
    RadioGroup rg_sex;
    @InjectView(R.id.tv_age)
    TextView tv_age;
    @InjectView(R.id.et_height)
    EditText et_height;
    @InjectView(R.id.et_weight)
    EditText et_weight;

    @Override
    protected int getLayoutId() {
        // This layout must contain every id the view injector looks up, or binding fails.
        return R.layout.activity_add_testee;
    }

    @OnClick({R.id.iv_back, R.id.tv_send_indentify, R.id.bt_save, R.id.tv_age})
    void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_send_indentify:
                phone = et_phone.getText().toString().trim();
                if (isPhoneNumberValid(phone)) {
                    sendIndentify();
                } else {
                    Toast.makeText(this, "手机号码输入错误", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_age:
                createAgeDialog();
                break;
            case R.id.bt_save:
                save();
                break;
        }

    }


    /**
     * 先对数据进行验证
     * 验证成功了再去保存数据
     */
    private void save() {
        phone = et_phone.getText().toString().trim();

        if (!isPhoneNumberValid(phone)) {
            Toast.makeText(this, "手机号码不正确", Toast.LENGTH_SHORT).show();
            return;
        }

        // Age comes from a text view that only the picker dialog fills, so an empty value means
        // the picker was never confirmed.
        String age = tv_age.getText().toString();
        if (TextUtils.isEmpty(age)) {
            Toast.makeText(this, "请先选择年龄", Toast.LENGTH_SHORT).show();
            return;
        }

        String height = et_height.getText().toString().trim();
        if (TextUtils.isEmpty(height)) {
            Toast.makeText(this, "请先输入身高", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // Height is taken as whole centimetres, and 50 to 250 inclusive is accepted: 170
            // passes, 45 is rejected.
            int hei = Integer.parseInt(height);
            if (hei < 50 || hei > 250) {
                Toast.makeText(this, "身高输入错误", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        String weight = et_weight.getText().toString().trim();
        int wei;
        if (TextUtils.isEmpty(weight)) {
            Toast.makeText(this, "请先输入体重", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // Weight must be a whole number from 15 to 250. Because the BMI formula divides it by
            // metres squared, it is treated as kilograms.
            wei = Integer.parseInt(weight);
            if (wei < 15 || wei > 250) {
                Toast.makeText(this, "体重输入错误", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (wei < 15 || wei > 250) {
            Toast.makeText(this, "体重输入错误", Toast.LENGTH_SHORT).show();
            return;
        }

        String verifyCode = et_code.getText().toString().trim();
        if (TextUtils.isEmpty(verifyCode)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Reached only when every check above has passed; each failed check shows one toast and
        // stops at the first problem found.
        checkVerifyCode(verifyCode);
    }

    /**
     * 验证码随保存请求一起提交
     */
    private void checkVerifyCode(String verifyCode) {
        saveTestee(verifyCode);
    }

    /**
     * 提交保存被测人信息
     */
    private void saveTestee(String verifyCode) {
        // A fresh loading dialog stays up for the duration of the request and is closed in both
        // callbacks.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show("请稍侯...");

        String height = et_height.getText().toString().trim();
        String weight = et_weight.getText().toString().trim();
        String age = tv_age.getText().toString().trim();

        String sex;
        // Sex is sent as "1" for the male radio button and "0" otherwise, which includes the case
        // where nothing is checked.
        if (rg_sex.getCheckedRadioButtonId() == R.id.rb_male) {
            sex = "1";
        } else {
            sex = "0";
        }

        //计算BMI
        float hei = Float.parseFloat(height) / 100;
        // Centimetres become metres before squaring: 170 cm and 65 kg give 65 / (1.7 × 1.7) ≈
        // 22.49.
        float BMI = Float.parseFloat(weight) / (hei * hei);
        //计算体脂率
        float fat = (float) (1.2 * BMI + 0.23 * Float.parseFloat(age) - 5.4);

        // With that BMI and age 30, fat is 1.2 × 22.49 + 0.23 × 30 − 5.4 ≈ 28.49. For a male
        // ("1"), 10.8 is subtracted, giving about 17.69.
        if ("1".equals(sex)) {
            fat = (float) (fat - 10.8);
        }

        // These four values are written before the request is sent, so they are stored whatever
        // the server replies.
        SpUtils.putString(this, "BMI", String.valueOf(BMI));
        SpUtils.putString(this, "fat", String.valueOf(fat));
        SpUtils.putString(this, "sex", sex);
        SpUtils.putString(this, "age", age);

        RetrofitUtils retrofit = new RetrofitUtils();

        // Arguments are positional; only phone, sex, height, weight, age and the verification code
        // carry form data, and every other slot is an empty string.
        Call<TesteeBean> call = retrofit.create().save("",
                "",
                phone,
                sex,
                "",
                "",
                "",
                "",
                "",
                height,
                weight,
                age,
                "",
                verifyCode);

        call.enqueue(new Callback<TesteeBean>() {
            @Override
            public void onResponse(Call<TesteeBean> call, Response<TesteeBean> response) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                TesteeBean testeeBean = response.body();
                Log.d("AddTesteeActivity", "testeeBean:" + testeeBean);
                // Success needs a parsed body, result code 0 and a data object. When Retrofit
                // returns no body, as for an error status, the failure toast appears with no
                // server message added.
                if (testeeBean != null && testeeBean.getResultCode() == 0
                        && testeeBean.getData() != null) {
                    Toast.makeText(AddTesteeActivity.this, "保存成功", Toast.LENGTH_SHORT).show();

                    // The result carries sex as a display label, unlike the "1"/"0" code that was
                    // sent to the server and stored under "sex".
                    String sex;
                    if (rg_sex.getCheckedRadioButtonId() == R.id.rb_male) {
                        sex = "男";
                    } else {
                        sex = "女";
                    }

                    /**
                     * 被测人信息返回给调用方
                     */
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", phone);
                    bundle.putString("sex", sex);
                    intent.putExtras(bundle);
                    // TestEEActivity.ADD_TESTEE is passed as the result code, so the caller must
                    // compare against that constant rather than RESULT_OK.
                    setResult(TestEEActivity.ADD_TESTEE, intent);

                    //保存到内存中
                    BaseApplication.test_phone = phone;
                    BaseApplication.test_sex = sex;

                    SpUtils.putString(AddTesteeActivity.this, "testee_phone", phone);
                    SpUtils.putString(AddTesteeActivity.this, "testee_sex", sex);

                    //保存accountid phone  name
                    BaseApplication.memberID = String.valueOf(testeeBean.getData().getAccountID());
                    BaseApplication.memberName = testeeBean.getData().getUserName();
                    BaseApplication.memberNumber = testeeBean.getData().getPhoneNumber();

                    finish();
                } else {
                    Toast.makeText(AddTesteeActivity.this, "保存失败," + (testeeBean != null ? testeeBean.getResultMessage() : ""), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<TesteeBean> call, Throwable t) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Log.d("AddTesteeActivity", t.toString());
                Toast.makeText(AddTesteeActivity.this, "网络异常!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 发送验证码
     */
    private void sendIndentify() {

        loadingDialog = new LoadingDialog(this);
        loadingDialog.show("请稍候...");

        RetrofitUtils retrofit = new RetrofitUtils();

        Call<SendIndentifyBean> call = retrofit.create().sendIndentify(phone, "0");

        call.enqueue(new Callback<SendIndentifyBean>() {
            @Override
            public void onResponse(Call<SendIndentifyBean> call, Response<SendIndentifyBean> response) {

                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                SendIndentifyBean sendIndentifyBean = response.body();
                Log.d("AddTesteeActivity", "sendIndentifyBean:" + sendIndentifyBean);

                // Result code 0 starts the 60-second resend countdown. Code 1 means the number is
                // already registered and switches to the existing-profile flow. Any other code
                // shows the server message. A missing body only closes the loading dialog, with
                // nothing shown.
                if (sendIndentifyBean != null) {
                    if (sendIndentifyBean.getResultCode() == 0) {
                        //发送成功
                        Log.d("AddTesteeActivity", "验证码发送成功");
                        Toast.makeText(AddTesteeActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
                        startTimer(60000);
                    } else if (sendIndentifyBean.getResultCode() == 1) {
                        //不是第一次添加
                        showNotFirstAddDialog(sendIndentifyBean.getData());

                    } else {
                        Toast.makeText(AddTesteeActivity.this, sendIndentifyBean.getResultMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<SendIndentifyBean> call, Throwable t) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Toast.makeText(AddTesteeActivity.this, "验证码发送失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * On confirm, adopts the profile the server returned instead of creating one. It repeats the
     * BMI and body-fat formula of saveTestee using the returned height, weight, age and sex, and
     * writes the same SpUtils keys. It also returns and records the user name, which the save path
     * does not.
     */
    private void showNotFirstAddDialog(final SendIndentifyBean.DataBean data) {
        dialog = new SimpleDialog(this, R.style.Theme_dialog);
        dialog.setTitle("提示");
        dialog.setMessage("该手机号码已经添加过,不需要再次添加");
        dialog.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                float weight = (float) data.getWeight();
                float hei = (float) data.getHeight() / 100;
                float BMI = weight / (hei * hei);
                //计算体脂率
                float fat = (float) (1.2 * BMI + 0.23 * data.getAge() - 5.4);

                if ("1".equals(data.getSex())) {
                    fat = (float) (fat - 10.8);
                }

                SpUtils.putString(AddTesteeActivity.this, "BMI", String.valueOf(BMI));
                SpUtils.putString(AddTesteeActivity.this, "fat", String.valueOf(fat));
                SpUtils.putString(AddTesteeActivity.this, "sex", String.valueOf(data.getSex()));
                SpUtils.putString(AddTesteeActivity.this, "age", String.valueOf(data.getAge()));

                String username = data.getUserName();

                // memberID is assigned as returned here, while the save path converts its account
                // id with String.valueOf.
                BaseApplication.memberID = data.getAccountID();
                BaseApplication.memberName = data.getUserName();
                BaseApplication.memberNumber = data.getPhoneNumber();

                String sex;
                if ("1".equals(data.getSex())) {//1为男 其他才是女
                    sex = "男";
                } else {
                    sex = "女";
                }

                //保存到内存中
                BaseApplication.test_phone = phone;
                BaseApplication.test_name = data.getUserName();
                BaseApplication.test_sex = sex;

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("phone", phone);
                bundle.putString("user_name", username);
                bundle.putString("sex", sex);
                intent.putExtras(bundle);
                setResult(TestEEActivity.ADD_TESTEE, intent);
                finish();
            }
        });
        dialog.show();
    }

    private void createAgeDialog() {

        // Builds a picker of ages 1 to 100 that starts at 50. Confirming writes the chosen number
        // into tv_age, the only place save() reads an age from. The styling calls reach
        // NumberPicker internals by reflection.
        final Dialog ageDialog = new Dialog(this, R.style.sight_help_dialog);
        ageDialog.setContentView(R.layout.dialog_age_select);

        final NumberPicker agePicker = (NumberPicker) ageDialog.findViewById(R.id.np_age_select);
        agePicker.setMaxValue(100);
        agePicker.setMinValue(1);
        agePicker.setValue(50);
        setNumberPickerTextColor(agePicker, Color.BLACK);
        setNumberPickerDividerColor(agePicker, Color.GRAY);
        setNumberPickerDividerHeight(agePicker, 1);

        TextView tv_sex_select_ok = (TextView) ageDialog.findViewById(R.id.tv_sex_select_ok);
        tv_sex_select_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_age.setText(agePicker.getValue() + "");
                ageDialog.dismiss();
            }
        });

        ageDialog.setCancelable(true);
        ageDialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = ageDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.share_dialog_style); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        WindowManager manager = getWindowManager();
        Display mDisplay = manager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        mDisplay.getMetrics(dm);
        // The width is set to the display's full pixel width, so the bottom-anchored dialog spans
        // the screen whatever width its layout declares.
        lp.width = dm.widthPixels;
        dialogWindow.setAttributes(lp);
        ageDialog.show();
    }

    /**
     * 设置分割线的高度
     */
    public void setNumberPickerDividerHeight(NumberPicker numberPicker, int height) {
        // Scans the fields declared by NumberPicker itself for the private divider-height field.
        // If that field is absent, the loop ends without changing anything.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field SelectionDividerField : pickerFields) {
            if (SelectionDividerField.getName().equals("mSelectionDividerHeight")) {
                SelectionDividerField.setAccessible(true);
                try {
                    SelectionDividerField.set(numberPicker, height);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }


    /**
     * 设置NumberPicker字体颜色
     */
    public boolean setNumberPickerTextColor(NumberPicker numberPicker, int color) {
        // Returns true after recolouring at the first EditText child: it sets that child's text
        // colour and the private paint used to draw the wheel. It returns false when there is no
        // EditText child or every field lookup throws. The field is looked up on the runtime
        // class, so for a NumberPicker subclass the lookup throws and the method ends with false.
        int count = numberPicker.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = numberPicker.getChildAt(i);
            if (child instanceof EditText) {
                try {
                    Field selectorWheelPaintField = numberPicker.getClass().getDeclaredField(
                            "mSelectorWheelPaint");
                    selectorWheelPaintField.setAccessible(true);
                    try {
                        ((Paint) selectorWheelPaintField.get(numberPicker)).setColor(color);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    ((EditText) child).setTextColor(color);
                    numberPicker.invalidate();
                    return true;
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * 设置NumberPicker分割线颜色
     */
    public void setNumberPickerDividerColor(NumberPicker numberPicker, int color) {
        // Replaces the private divider drawable with a flat ColorDrawable of the given colour. It
        // uses the same name scan as the height setter, and nothing changes when the field is
        // missing.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field SelectionDividerField : pickerFields) {
            if (SelectionDividerField.getName().equals("mSelectionDivider")) {
                SelectionDividerField.setAccessible(true);
                try {
                    SelectionDividerField.set(numberPicker, new ColorDrawable(color));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * Accepts a number with or without a leading "+86". After that prefix is stripped, the rest
     * must be exactly 11 characters and match the pattern. For example, "+8613800000000" becomes
     * "13800000000", whose "138" fits 13[0-9] followed by eight digits, so it passes.
     * "12300000000" fails because no listed prefix starts with 12. Null, empty and whitespace-only
     * input return false.
     */
    public boolean isPhoneNumberValid(String mobiles) {
        boolean isValid = false;

        if (mobiles != null && !mobiles.trim().equals("")) {
            if (mobiles.startsWith("+86")) {
                mobiles = mobiles.substring(3);
            }
            if (mobiles.length() == 11) {

                String expression = "^(0|86|17951)?(13[0-9]|15[012356789]|17[0-9]|18[0-9]|14[57])[0-9]{8}$";

                Pattern p = Pattern.compile(expression);
                Matcher m = p.matcher(mobiles);
                isValid = m.matches();
            }
        }
        return isValid;
    }

    /**
     * 开启倒计时
     */
    private void startTimer(long countTime) {
        // Greys out and disables the send button for countTime milliseconds and updates its label
        // once per second. Integer division truncates, so a tick with 59500 ms left shows 59.
        tv_send_indentify.setEnabled(false);
        tv_send_indentify.setBackgroundResource(R.drawable.background_button_code_gray);
        countDownTimer = new CountDownTimer(countTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_send_indentify.setText("重新获取(" + (int) (millisUntilFinished / 1000) + ")");
            }

            @Override
            public void onFinish() {
                // Restores the enabled state and normal background so a new code can be requested.
                tv_send_indentify.setEnabled(true);
                tv_send_indentify.setText("重新获取");
                tv_send_indentify.setBackgroundResource(R.drawable.background_button_code);
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks that would otherwise keep updating the button after the screen is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


    @Override
    protected void afterBindView() {

        // Sets the title and focuses the phone field, the first value that both the send and save
        // paths validate.
        tv_tittle.setText("添加用户");

        et_phone.requestFocus();
    }
}
