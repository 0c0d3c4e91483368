package com.km.otc.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.km.otc.utils.ActivityManager;

/**
 * Sets the layout, binds the views, then hands over to afterBindView. Each activity stays on the
 * app's activity stack while it lives.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getActivityManager().addActivity(this);
        setContentView(getLayoutId());
        ButterKnife.inject(this);
        afterBindView();
    }

    @Override
    protected void onDestroy() {
        ActivityManager.getActivityManager().removeActivity(this);
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected abstract void afterBindView();
}
