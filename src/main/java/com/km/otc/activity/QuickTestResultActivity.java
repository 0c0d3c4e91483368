/*
 * Shows a finished quick self-test: the blood pressure, blood oxygen and heart rate passed in as
 * intent extras, each with a rating tip. afterBindView runs initView before initData because
 * initData writes to the three value views that initView looks up by id.
 */
package com.km.otc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.km.otc.R;

/**
 * 这是自测结果界面
 */
public class QuickTestResultActivity extends BaseActivity {

    private TextView mTvBloodPressure;
    private TextView mTvBloodOxygen;
    private TextView mTvHeartRate;
    /**
     * Read from the intent extras in initData, and 0 when a key is absent.
     */
    private int sys;
    private int dia;
    private int heartRate;
    private int bloodOxygen;

    @InjectView(R.id.tv_tips_bp) TextView tv_tips_bp;
    @InjectView(R.id.tv_tips_bo) TextView tv_tips_bo;
    @InjectView(R.id.tv_tips_hr) TextView tv_tips_hr;

    @Override
    protected void afterBindView() {

        initView();
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quick_test_result;
    }

    /**
     * Only shows a toast; nothing is shared.
     */
    @OnClick(R.id.share)
    void share(View v) {
        Toast.makeText(this,"分享",Toast.LENGTH_SHORT).show();
    }

    private void setBloodPressureTips(int mSystole, int mDiastole) {

        // Tens digit classifies systole, units digit diastole (1 low, 2 normal, 3 high, 0 missing)
        int mSysFlag = 0;
        int mDiaFlag = 0;

        if (mSystole != 0) {
            // Boundaries: 89 is low, 90 through 140 normal and 141 high; the diastole checks below
            // use 60 and 90 the same way.
            if (mSystole < 90) {
                mSysFlag = 10;
            }else if (mSystole <= 140) {
                mSysFlag = 20;
            }else {
                mSysFlag = 30;
            }
        }

        if (mDiastole != 0) {

            if (mDiastole < 60) {
                mDiaFlag = 1;
            }else if (mDiastole <= 90) {
                mDiaFlag = 2;
            }else {
                mDiaFlag = 3;
            }

        }

        // Every one of the sixteen flag sums has a case: 150/80 gives 30 + 2 = 32, a high systole
        // with a normal diastole, while 120/0 gives 20, and any sum below 11 or ending in 0 shows
        // the retry message.
        switch (mSysFlag + mDiaFlag) {

            case 11:
                tv_tips_bp.setText("测得您的收缩压和舒张压都偏低，建议您多测量几次，如果还是不正常，请找专业医生进行测量。");
                break;

            case 12:
                tv_tips_bp.setText("测得您的舒张压正常但是收缩压偏低，建议您多测量几次，如果还是不正常，请找专业医生进行测量。");
                break;

            case 13:
                tv_tips_bp.setText("测得您的舒张压偏高并且收缩压偏低，建议您多测量几次，如果还是不正常，请找专业医生进行测量。");
                break;

            case 21:
                tv_tips_bp.setText("测得您的收缩压正常但是舒张压偏低，建议您多测量几次，如果还是不正常，请找专业医生进行测量。");
                break;

            case 22:
                tv_tips_bp.setText("您的血压正常,请继续保持并定期测量，祝您好心情！");
                break;

            case 23:
                tv_tips_bp.setText("测得您的收缩压正常但是舒张压偏高，建议您多测量几次，如果还是不正常，请找专业医生进行测量。");
                break;

            case 31:
                tv_tips_bp.setText("测得您的收缩压偏高并且舒张压偏低，建议您多测量几次，如果还是不正常，请找专业医生进行测量。");
                break;

            case 32:
                tv_tips_bp.setText("测得您的舒张压正常但是收缩压偏高，建议您多测量几次，如果还是不正常，请找专业医生进行测量。");
                break;

            case 33:
                tv_tips_bp.setText("测得您的收缩压和舒张压都偏高，建议您多测量几次，如果还是不正常，请找专业医生进行测量。");
                break;

            case 0:
            case 1:
            case 2:
            case 3:
            case 10:
            case 20:
            case 30:
                tv_tips_bp.setText("测量失败，请把手指放在摄像头上重新测量。");
                break;

        }
    }

    private void initData() {

        // The intent must carry extras; a missing key reads as 0, which the pressure tip treats as
        // a failed measurement and the other two tips rate as low.
        Bundle bundle = this.getIntent().getExtras();

        sys = bundle.getInt("FINAL_SYS");
        dia = bundle.getInt("FINAL_DIA");
        heartRate = bundle.getInt("FINAL_HEART_RATE");
        bloodOxygen = bundle.getInt("FINAL_BLOOD_OXYGEN");

        // Pressure shows as systole/diastole, for example 120/80.
        mTvBloodPressure.setText(sys + "/" + dia);
        mTvBloodOxygen.setText(bloodOxygen + "");
        mTvHeartRate.setText(heartRate + "");

        setBloodPressureTips(sys,dia);
        setBloodOxygenTips(bloodOxygen);
        setHeartRateTips(heartRate);
    }

    /**
     * 60 through 90 inclusive counts as normal; a 0 reading shows as too slow.
     */
    private void setHeartRateTips(int heartRate) {

        if (heartRate < 60) {
            tv_tips_hr.setText("心率过慢");
        }else if (heartRate > 90) {
            tv_tips_hr.setText("心率过快");
        }else {
            tv_tips_hr.setText("心率正常");
        }
    }

    /**
     * Above 97 is rated perfect, 94 to 97 normal, and 93 or below low.
     */
    private void setBloodOxygenTips(int bloodOxygen) {

        if (bloodOxygen > 97) {
            tv_tips_bo.setText("完美");
        }else if (bloodOxygen > 93) {
            tv_tips_bo.setText("正常");
        }else {
            tv_tips_bo.setText("偏低");
        }
    }

    private void initView() {
        mTvBloodPressure = (TextView) findViewById(R.id.tv_blood_pressure_quick_test);
        mTvBloodOxygen = (TextView) findViewById(R.id.tv_blood_oxygen_quick_test);
        mTvHeartRate = (TextView) findViewById(R.id.tv_heart_rate_quick_test);
    }
}
