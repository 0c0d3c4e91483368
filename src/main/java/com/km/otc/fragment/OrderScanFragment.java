/*
 * Shows an order lookup screen where the user either types a key and presses Enter or scans a code
 * with the camera. A typed key goes as argument "key" to an OrderScanResultFragment. A scan result
 * is cut down to the text after "orderNo" and goes to an OrderDetailFragment. Both replace the
 * content of fragment_order_query and are added to the back stack. Camera use depends on a runtime
 * permission; if it is denied, a message dialog is shown, and dismissing that dialog opens this
 * app's system settings page.
 */
package com.km.otc.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.km.otc.R;
import com.km.otc.zxing.activity.CaptureActivity;

public class OrderScanFragment extends BaseFragment implements DialogInterface.OnDismissListener {
    @InjectView(R.id.iv_bg_scan) ImageView iv_bg_scan;
    @InjectView(R.id.iv_back) ImageView iv_back;
    @InjectView(R.id.tv_hint_order) TextView tv_hint_order;
    @InjectView(R.id.iv_hint_order) ImageView iv_hint_order;
    @InjectView(R.id.et_search_order) EditText et_search_order;
    /**
     * Holds the latest message dialog so that its OK and cancel listeners can dismiss it.
     */
    private Dialog dialog;
    /**
     * Two separate request codes: ZXING_ORDER matches the scanner's result in onActivityResult,
     * and SCAN matches the camera permission answer in onRequestPermissionsResult.
     */
    private static final int ZXING_ORDER = 254;
    private static final int SCAN = 255;

    @Override public void initFragment(View view) {

    }

    @Override
    protected void afterBindView(View view) {
            WindowManager wm = getActivity().getWindowManager();
            Display display = wm.getDefaultDisplay();
            int height = (display.getHeight());
            android.support.constraint.ConstraintLayout.LayoutParams layoutParams = (android.support.constraint.ConstraintLayout.LayoutParams) iv_bg_scan.getLayoutParams();
            // The background image is sized to 57% of the display height, truncated to an int; for
            // example, 1920 px gives 1094 px.
            layoutParams.height = (int)(0.57f*height);
            iv_bg_scan.setLayoutParams(layoutParams);
            // Enter in the search box starts a lookup through onKey, while taps reach onclick
            // through the injected listener.
            et_search_order.setOnKeyListener(onKey);
    }

    private View.OnKeyListener onKey = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only ACTION_DOWN is handled, so one Enter press starts one search and not a second
            // one on key up; text that is blank after trimming is ignored.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                String result = et_search_order.getText().toString().trim();
                if (!TextUtils.isEmpty(result)) {
                    search(result);
                }
            }
            // Returning false leaves the key event unconsumed, so the EditText still gets its
            // default handling of every key, including Enter.
            return false;
        }

    };

    private void search(String key){
        OrderScanResultFragment scanFragment = new OrderScanResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        scanFragment.setArguments(bundle);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_order_query, scanFragment);
        // Putting the transaction on the back stack lets Back return to this lookup screen.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Scan-query tap: launches the scanner when the camera is allowed; otherwise it waits for the
     * permission callback. Search-box tap: shows the cursor and hides the hint icon and text.
     */
    @OnClick({R.id.et_search_order, R.id.tv_scan_order_query}) void onclick(View view) {
        switch (view.getId()) {
            case R.id.tv_scan_order_query:
                // A false return means a permission request is pending, and the scanner is then
                // launched from onRequestPermissionsResult.
                if (checkCameraPermissions(SCAN)) {
                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                    intent.putExtra("tittle", "扫码查订单");
                    startActivityForResult(intent, ZXING_ORDER);
                }
                break;
            case R.id.et_search_order:
                et_search_order.setCursorVisible(true);
                iv_hint_order.setVisibility(View.GONE);
                tv_hint_order.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When returning to this screen with text still in the box, the hints are hidden again so
        // they do not cover the text.
        if (!TextUtils.isEmpty(et_search_order.getText().toString().trim())) {
            iv_hint_order.setVisibility(View.GONE);
            tv_hint_order.setVisibility(View.GONE);
        }
    }

    @Override
    protected String getTittle() {
        return "订单查询";
    }

    @Override
    protected void initBackImg() {
        // Hides the back arrow on this screen.
        iv_back.setVisibility(View.GONE);
    }

    @Override protected int getLayout() {
        return R.layout.fragment_order_query_scan;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no Intent is ignored; the scanned text is read only when the request code
        // is ZXING_ORDER and the result is RESULT_OK.
        if (data != null) {
            switch (requestCode) {
                case ZXING_ORDER:
                    if (resultCode == getActivity().RESULT_OK) {
                        String result = data.getStringExtra("result");
                        scanOrderNo(result);
                    }
                    break;
            }
        }
    }

    private void scanOrderNo(String result) {
        // The order number is everything after "orderNo" plus one separator character (7 + 1 = 8).
        // For example, in "a=1&orderNo=A1" the match is at 4, so the start is 12 and the result is
        // "A1". Text without the key, or with nothing after it, gives an empty order number, which
        // the detail screen reports as not found.
        int orderNoStart = result.indexOf("orderNo") + 8;
        int orderNoEnd = result.length();
        // indexOf returns -1 when "orderNo" is absent, giving -1 + 8 = 7, so the test against 8
        // catches that case; for "xorderNo" the start is 9 against a length of 8, so the second
        // test avoids an out-of-range substring.
        String order_no = orderNoStart < 8 || orderNoStart > orderNoEnd ? "" : result.substring(orderNoStart, orderNoEnd);
        OrderDetailFragment fragment = new OrderDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("order_no", order_no);
        // The container id is passed on so the detail screen knows which container it was opened
        // from.
        bundle.putInt("fragment_from", R.id.fragment_order_query);
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_order_query, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private boolean checkCameraPermissions(int requestCode) {
        // Below Android M, permissions are granted at install time, so this always returns true
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = getActivity().checkSelfPermission(Manifest.permission.CAMERA);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, requestCode);
                return false;
            }
        }
        return true;
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked, since only the camera permission is requested;
        // an empty result array counts as a denial.
        if ((grantResults != null) && (grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            Log.d("TestEEActivity", "requestCode:" + requestCode);
            switch (requestCode) {
                case SCAN:
                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                    intent.putExtra("tittle", "扫码查订单");
                    startActivityForResult(intent, ZXING_ORDER);
                    break;
            }
        } else {
            // This fragment is passed as the dismiss listener, so closing the dialog by either
            // button runs onDismiss and opens the settings page.
            showMessage3NoTittle("获取权限失败!无法使用该功能，请到“设置”中开启相机权限", this);
            return;
        }
    }

    public void showMessage3NoTittle(String message, DialogInterface.OnDismissListener onDismissListener) {
        dialog = new Dialog(getActivity(), R.style.InputDialog);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        // When no listener is given, a default one is installed that only dismisses.
        if (onDismissListener == null) {
            onDismissListener = new DialogInterface.OnDismissListener() {// 为了防止空指针异常
                public void onDismiss(DialogInterface dialog) {
                    dialog.dismiss();
                }
            };
        }
        dialog.setOnDismissListener(onDismissListener);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.dialog_show_message_layout2_notittle);
        TextView tv_ok = (TextView) window.findViewById(R.id.tv_ok);
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        TextView tv_message = (TextView) window.findViewById(R.id.tv_message);
        // A null or empty message keeps whatever text the layout already gives tv_message.
        if ("".equals(message) || message == null) {
        } else {
            tv_message.setText(message);
        }
        /**************************取消按钮触发的事件*********************************/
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
        WindowManager.LayoutParams lp = window.getAttributes();
        WindowManager m = getActivity().getWindowManager();
        Display mDisplay = m.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        mDisplay.getMetrics(dm);
        // The dialog window wraps its content in both directions; the display metrics read just
        // above do not affect the size.
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The two branches cover every API level, GINGERBREAD and above or FROYO and below; each
        // opens the installed-app details page for this package. NEW_TASK lets the settings screen
        // start as its own task.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", getActivity().getPackageName());
        }
        startActivity(localIntent);
    }
}
