/*
 * Search screen that, on start, fetches a list of common names over the network and shows them as
 * tappable tags. Tapping a tag or pressing Enter in the search field opens a web page of results
 * for that text. Both paths end in searchKey, which builds the result URL with the stored store id
 * and hands it to WebViewActivity. Tapping the field hides the hint views, and the cancel view
 * closes the screen.
 */
package com.km.otc.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.km.otc.R;
import com.km.otc.net.RetrofitUtils;
import com.km.otc.net.bean.CommonUseListBean;
import com.km.otc.utils.SpUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity extends BaseActivity {
    @InjectView(R.id.et_search)
    EditText et_search;
    @InjectView(R.id.tv_hint_order)
    TextView tv_hint;
    @InjectView(R.id.iv_hint)
    ImageView iv_hint;
    @InjectView(R.id.tagView)
    TagFlowLayout mFlowLayout;

    /**
     * Searches only on key-down, so one Enter press, which also delivers a key-up, starts one
     * search; text that is empty after trimming is ignored.
     */
    private View.OnKeyListener onKey = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // If the event is a key-down event on the "enter" button
            if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                String key = et_search.getText().toString().trim();
                if (!TextUtils.isEmpty(key)) {
                    searchKey(key);
                }
            }
            // Returning false leaves the key event to the field's normal handling as well.
            return false;
        }
    };

    @Override
    protected void afterBindView() {
        // The request is asynchronous, so tags appear later, while the Enter listener works at
        // once.
        getCommonList();
        et_search.setOnKeyListener(onKey);
    }

    /**
     * tags is captured final so the click listener can map a tapped position back to its text; for
     * example, position 2 gives tags[2].
     */
    void setData(final String[] tags) {
        mFlowLayout.setAdapter(new TagAdapter<String>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Each tag is inflated from R.layout.tv without attaching, since the adapter
                // returns the view for the flow layout to place.
                TextView tv = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.tv, mFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        });

        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                String key = tags[position];
                searchKey(key);
                return false;
            }
        });
    }

    private void getCommonList() {
        RetrofitUtils retrofit = new RetrofitUtils();
        Call<CommonUseListBean> call = retrofit.create().getCommonList();
        call.enqueue(new Callback<CommonUseListBean>() {
            @Override
            public void onResponse(Call<CommonUseListBean> call, Response<CommonUseListBean> response) {
                CommonUseListBean commonUseListBean = response.body();
                // A reply with no parsed body, such as an HTTP error status, is dropped without
                // any message.
                if (commonUseListBean == null) return;
                if (commonUseListBean.getResultCode() == 0 && commonUseListBean.getData() != null) {
                    List<CommonUseListBean.DataBean> list = commonUseListBean.getData();
                    // An empty list leaves the flow layout as it was, with no adapter set.
                    if (list.size() == 0) return;
                    final String[] tags = new String[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        tags[i] = list.get(i).getName();
                    }
                    setData(tags);
                } else {
                    // Any non-zero result code only logs the server's message, and no tags are
                    // shown.
                    Log.d("SearchActivity", commonUseListBean.getResultMessage());
                }
            }

            @Override
            public void onFailure(Call<CommonUseListBean> call, Throwable t) {
                Toast.makeText(SearchActivity.this, "网络异常!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void searchKey(String key) {
        Log.d("SearchActivity", "searching " + key);
        // The name is URI-encoded, so "a b" becomes name=a%20b; a missing store id leaves sid
        // empty.
        String url = "http://otc.example/OtcApp/SearchResult" + "?name=" + Uri.encode(key) + "&sid=" + SpUtils.getString(SearchActivity.this, "store_id", "");
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("h5_url", url);
        intent.putExtra("tittle", "搜索结果");
        startActivity(intent);
    }

    @OnClick({R.id.et_search, R.id.tv_cancle})
    void onclick(View view) {
        // Both bound views share this handler, so the view id decides the action.
        switch (view.getId()) {
            case R.id.et_search:
                et_search.setCursorVisible(true);
                iv_hint.setVisibility(View.GONE);
                tv_hint.setVisibility(View.GONE);
                break;
            case R.id.tv_cancle:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }
}
