/*
 * Loads a web page into the layout's ProgressWebView and manages it while it shows. afterBindView
 * reads the extras, configures the WebSettings, installs the page and chrome clients, and starts
 * the first load. The client callbacks share the loadingDialog and loadError fields: a page start
 * resets both, a title with "error" in it sets the flag, and the page finish or any error callback
 * dismisses the dialog and blanks the page. Back navigation walks the WebView history, but a URL
 * containing "Index" closes the screen at once.
 */
package com.km.otc.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.km.otc.R;
import com.km.otc.widget.ProgressWebView;

/**
 * Shows an H5 page in a ProgressWebView. The URL comes from the H5_URL extra and the header text
 * from the TITTLE extra. Each page load gets its own loading dialog, and any detected error of the
 * page itself blanks and hides it until the next page starts.
 */
public class WebViewActivity extends BaseActivity {
    /**
     * Extra keys under which callers put the page URL and the header text.
     */
    public static final String H5_URL = "h5_url";
    public static final String TITTLE = "tittle";
    /**
     * Stays empty when the intent has no extras at all; getString returns null for a missing key,
     * and the check before loading handles that case.
     */
    private String url = "";
    private String tittle = "";

    @InjectView(R.id.wv_psy)
    ProgressWebView mWebView;

    /**
     * Replaced on every page start; the previous dialog is dismissed first, so redirects do not
     * stack dialogs.
     */
    private LoadingDialog loadingDialog;

    @InjectView(R.id.tv_tittle)
    TextView tv_tittle;

    @InjectView(R.id.tv_stop_test)
    TextView tv_stop_test;

    @InjectView(R.id.iv_back)
    ImageView iv_back;

    /**
     * Set only by onReceivedTitle, cleared on each page start, and acted on in onPageFinished.
     */
    private boolean loadError;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void afterBindView() {

        // getExtras returns null when the intent carries no extras, so the header and URL keep
        // their defaults.
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {

            url = bundle.getString(H5_URL);
            tittle = bundle.getString(TITTLE);
            tv_tittle.setText(tittle);
        }
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);// 设置缓冲大小，我设的是8M
        // The app cache lives in this app's private cache directory.
        String appCachePath = getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);
        // url is null only when extras exist without H5_URL; then no client is installed and
        // nothing is loaded.
        if (url != null) {
            Log.d("WebViewActivity", url);
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Log.d("WebViewActivity", url);
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);

                    if (loadingDialog != null && loadingDialog.isShowing())
                        loadingDialog.dismiss();
                    loadingDialog = new LoadingDialog(WebViewActivity.this);
                    loadingDialog.show();
                    loadError = false;
                    // A page that an earlier error hid is shown again.
                    mWebView.setVisibility(View.VISIBLE);
                    // The stop-test button shows only when the header equals this fixed title and
                    // the new page's URL, the parameter that shadows the field, lacks "Index".
                    if ("中医体质".equals(tittle) && (!url.contains("Index"))){
                        tv_stop_test.setVisibility(View.VISIBLE);
                    }else{
                        tv_stop_test.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    Log.d("WebViewActivity", "onPageFinished");
                    if (loadingDialog != null && loadingDialog.isShowing())
                        loadingDialog.dismiss();
                    // A page whose title flagged an error is emptied, announced with a toast, and
                    // hidden; the next page start makes it visible again.
                    if (loadError){
                        String data = " ";
                        // With data set to a single space, the script runs
                        // document.body.innerHTML=" ", which wipes the rendered body.
                        view.loadUrl("javascript:document.body.innerHTML=\""+data+"\"");
                        Toast.makeText(WebViewActivity.this,"加载失败,请稍候再试!",Toast.LENGTH_SHORT).show();
                        mWebView.setVisibility(View.INVISIBLE);
                    }
                    super.onPageFinished(view, url);
                }

                // Older API levels report load failures through this overload; it blanks and hides
                // the page at once rather than waiting for onPageFinished.
                @Deprecated
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    Log.d("WebViewActivity", "onReceivedError1");
                    String data = " ";
                    view.loadUrl("javascript:document.body.innerHTML=\""+data+"\"");
                    Toast.makeText(WebViewActivity.this,"加载失败,请稍候再试!",Toast.LENGTH_SHORT).show();
                    mWebView.setVisibility(View.INVISIBLE);
                    if (loadingDialog != null && loadingDialog.isShowing())
                        loadingDialog.dismiss();
                }

                // Newer API levels call this overload instead, with the same steps as the one
                // above.
                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    Log.d("WebViewActivity", "onReceivedError");
                    String data = " ";
                    view.loadUrl("javascript:document.body.innerHTML=\""+data+"\"");
                    Toast.makeText(WebViewActivity.this,"加载失败,请稍候再试!",Toast.LENGTH_SHORT).show();
                    mWebView.setVisibility(View.INVISIBLE);
                    if (loadingDialog != null && loadingDialog.isShowing())
                        loadingDialog.dismiss();
                }



                @Override
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                    Log.d("WebViewActivity", "onReceivedHttpError");
                    // An image, script or icon that fails leaves the page as it is.
                    if (!request.isForMainFrame()) return;
                    Toast.makeText(WebViewActivity.this,"加载失败,请稍候再试!",Toast.LENGTH_SHORT).show();
                    mWebView.setVisibility(View.INVISIBLE);
                    if (loadingDialog != null && loadingDialog.isShowing())
                        loadingDialog.dismiss();
                    String data = " ";
                    view.loadUrl("javascript:document.body.innerHTML=\""+data+"\"");
                }

            });

            mWebView.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    Log.d("WebViewActivity", "onReceivedTitle");
                    if (!TextUtils.isEmpty(title)) {
                        if (title.toLowerCase().contains("error")) {
                            loadError = true;
                        }
                    }
                }

            });
            // Downloads go to another app through ACTION_VIEW on the download URL, and this screen
            // then closes.
            mWebView.setDownloadListener(new MyWebViewDownLoadListener());
            mWebView.loadUrl(url);
        }
    }
    /**
     * Both buttons take the same back path as the hardware back key.
     */
    @OnClick({R.id.tv_stop_test,R.id.iv_back})
    void onclick(View v) {
        switch (v.getId()) {
            case R.id.tv_stop_test:
                onBackPressed();
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            default:
                break;
        }

    }
    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                    long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null){
            // Releases the WebView when the activity goes away.
            mWebView.destroy();
        }
    }

    @Override
    public void onBackPressed() {

        // A URL containing "Index" counts as the start page and closes the screen even if there is
        // history. With history A then B (Index) then C, back on C returns to B, and back on B
        // finishes.
        if (mWebView.getUrl() != null && mWebView.getUrl().contains("Index")) {
            finish();
        } else if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Returns true only when there is an active network and it reports connected; a null active
     * network gives false.
     */
    public boolean isConnectedToNetwork() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

}
