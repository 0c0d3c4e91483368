/*
 * Shows one drug's name, note, code and image, taken from string extras of the launching intent,
 * under a fixed title; tapping the back image closes the screen.
 */
package com.km.otc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.km.otc.R;
import com.km.otc.utils.PhotoImageLoader;

public class DrugInfoActivity extends BaseActivity {

    @InjectView(R.id.tv_name)
    TextView tv_name;
    @InjectView(R.id.tv_note)
    TextView tv_note;
    @InjectView(R.id.tv_code)
    TextView tv_code;
    @InjectView(R.id.iv_img)
    ImageView iv_img;
    @InjectView(R.id.iv_back)
    ImageView iv_back;
    @InjectView(R.id.tv_tittle)
    TextView tv_tittle;
    /**
     * These hold the extras read in afterBindView; a key missing from the bundle leaves its value
     * null.
     */
    private String name;
    private String img;
    private String note;
    private String code;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_drug_info;
    }

    @Override
    protected void afterBindView() {
        tv_tittle.setText("药品信息");
        try {
            // If the intent carries no extras, bd is null and the first getString throws; the
            // empty catch absorbs it, so only the title gets set.
            Bundle bd = getIntent().getExtras();
            name = bd.getString("name");
            img = bd.getString("img");
            note = bd.getString("note");
            code = bd.getString("code");
            tv_name.setText(name);
            tv_note.setText(note);
            tv_code.setText(code);
            // The img extra is passed to PhotoImageLoader as the image source for iv_img.
            PhotoImageLoader photoImageLoader = new PhotoImageLoader(this);
            photoImageLoader.displayImage(img, iv_img);
        } catch (Exception e) {

        }

    }

    @OnClick(R.id.iv_back)
    void onclick(View view) {
        finish();
    }


}
