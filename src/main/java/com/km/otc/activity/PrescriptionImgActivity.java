/*
 * Shows a prescription-sheet screen from the layout returned by getLayoutId. afterBindView gives
 * the image view a fixed default drawable and sets the title text.
 */
package com.km.otc.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.km.otc.R;

/**
 * 这是处方图片界面
 */
public class PrescriptionImgActivity extends BaseActivity {
    
    private ImageView prescriptionImg;
    @InjectView(R.id.tv_tittle)
    TextView tv_tittle;
    @InjectView(R.id.iv_back)
    ImageView iv_back;
    
    @Override
    protected int getLayoutId() {
        return R.layout.prescription_image_preview;
    }
    
    @Override
    protected void afterBindView() {
        prescriptionImg = (ImageView)findViewById(R.id.rescriptionimage);
        prescriptionImg.setImageResource(R.drawable.icon_face_default);

        tv_tittle.setText("处方单");

    }
    

    /**
     * Only iv_back is bound here, so the switch always takes its single case and finishes the
     * activity.
     */
    @OnClick({R.id.iv_back})
    void click(View view) {

        switch (view.getId()) {

            case R.id.iv_back:

                finish();

                break;

        }

    }
    
    
}
