/*
 * Help screen that sets its title text once the views are bound and closes itself when the back
 * image is tapped.
 */
package com.km.otc.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.km.otc.R;

public class HelpActivity extends BaseActivity {

    @InjectView(R.id.tv_tittle)
    TextView tv_tittle;


    @Override
    protected void afterBindView() {
        tv_tittle.setText("帮助");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_help;
    }

    @OnClick(R.id.iv_back)
    void onclick(View view) {
        finish();
    }
}
