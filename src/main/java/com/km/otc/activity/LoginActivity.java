/*
 * Signs a user in, either automatically from credentials saved in preferences or through the login
 * form, by sending the username and password over a Retrofit call. On success it opens
 * TestEEActivity and finishes this screen, and after a manual login it also saves the account,
 * store and token data with the login time. Two seconds later a background thread fetches the
 * messaging configuration and signs in to the IM service with it. The form layout is set and bound
 * only when no auto login starts or when one fails.
 */
package com.km.otc.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.km.otc.R;
import com.km.otc.application.BaseApplication;
import com.km.otc.net.RetrofitUtils;
import com.km.otc.net.batnet.HttpUtil;
import com.km.otc.net.batnet.NetWorkCallBack;
import com.km.otc.net.bean.LoginBean;
import com.km.otc.net.bean.StoreBean;
import com.km.otc.utils.SpUtils;
import com.km.otc.utils.util.LogUtil;
import com.zallaro.imchat.IMConfig;
import com.zallaro.imchat.TimApplication;
import com.zallaro.imchat.utils.util.SPUtils;
import com.tencent.TIMCallBack;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

	/**
	 * Filled by ButterKnife.inject, so it stays null while the screen goes straight into an auto
	 * login; only code reached after injection may read it.
	 */
	@InjectView(R.id.et_name)
	EditText et_name;

	@InjectView(R.id.et_password)
	EditText et_password;

	private LoadingDialog loadingDialog;

	/**
	 * Carry the credentials into login, set from saved preferences in onCreate or from the form in
	 * onclick, and saved back after a manual success.
	 */
	private String username;
	private String password;
	private static final String STORE_NAME = "store_name";
	private static final String ACCOUNT_NAME = "account_name";
	private static final String STORE_PIC = "store_pic";

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		final String user = SpUtils.getString(this, "user", "");
		final String pass = SpUtils.getString(this, "pass", "");
		// time is written only after a manual login, so auto logins do not extend the window:
		// saved at T and reopened at T plus 25 hours gives 90,000,000 ms, not below 86,400,000, so
		// the form shows. The default 0 makes a missing timestamp fail the check.
		final long time = SpUtils.getLong(this, "time", 0L);

		// Saved credentials younger than one day log in automatically
		if (!TextUtils.isEmpty(user) && !TextUtils.isEmpty(pass) && System.currentTimeMillis() - time < 24 * 60 * 60 * 1000L) {
			username = user;
			password = pass;

			// No layout is set on this path; the login callbacks set it only if this auto login
			// fails.
			login(true);

		} else {

			setContentView(R.layout.activity_login);

			ButterKnife.inject(this);
		}

	}


	/**
	 * Reads trimmed input, toasts for an empty name first and then an empty password, and logs in
	 * only when both are present.
	 */
	@OnClick(R.id.bt_login)
	void onclick () {
		username = et_name.getText().toString().trim();
		password = et_password.getText().toString().trim();
		if (TextUtils.isEmpty(username)) {
			Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(password)) {
			Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
		} else {
			login(false);
		}
	}

	/**
	 * autoLogin decides whether a successful result is saved to preferences and whether a failure
	 * must first build the login form.
	 */
	private void login(final boolean autoLogin) {
		Log.d("LoginActivity", "login:" + username);
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setCancelable(false);
		loadingDialog.show("正在登录...");
		RetrofitUtils retrofit = new RetrofitUtils();
		Call<LoginBean> call = retrofit.create().login(username, password, 2);
		call.enqueue(new Callback<LoginBean>() {
			@Override
			public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {

				if(loadingDialog != null && loadingDialog.isShowing()) {

					loadingDialog.dismiss();

				}

				// Retrofit returns a null body for unsuccessful HTTP statuses, which lands in the
				// generic failure branch below.
				final LoginBean loginBean = response.body();
				if (loginBean != null && loginBean.getResultCode() == 0) {

					Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();

					// Starting the next screen and finishing here does not end this callback, so
					// the preference writes and the IM thread below still run.
					gotoTest();

					// Auto logins skip this block, leaving the stored values, including the login
					// time, as they were.
					if (null != loginBean.getData() && !autoLogin) {

						SpUtils.putString(LoginActivity.this, "store_id", loginBean.getData().getStoreId());
						SpUtils.putString(LoginActivity.this, "user", username);
						SpUtils.putString(LoginActivity.this, "pass", password);
						SpUtils.putString(LoginActivity.this, "Token",loginBean.getData().getToken());
						SPUtils.putString("Token",loginBean.getData().getToken());
						SpUtils.putString(LoginActivity.this, STORE_NAME, loginBean.getData().getStoreName());
						SpUtils.putString(LoginActivity.this, ACCOUNT_NAME, loginBean.getData().getAccountName());
						SpUtils.putString(LoginActivity.this, STORE_PIC, loginBean.getData().getPic());
						SpUtils.putLong(LoginActivity.this, "time", System.currentTimeMillis());
						SpUtils.putString(LoginActivity.this, "id", loginBean.getData().getID());

					}

					// Runs off the main thread after a two-second pause, by which time this
					// activity is finishing; the IM setup still uses it as its context.
					new Thread(new Runnable() {
						@Override
						public void run() {
							SystemClock.sleep(2000);
							getIMConfig();
						}
					}).start();
				} else if (loginBean == null) {
					Toast.makeText(LoginActivity.this, "登录失败,稍后再试!", Toast.LENGTH_SHORT).show();

					// An auto login never set a layout, so the form is built and bound here to let
					// the user sign in by hand.
					if (autoLogin) {

						setContentView(R.layout.activity_login);

						ButterKnife.inject(LoginActivity.this);

					}

				} else {

					Toast.makeText(LoginActivity.this, loginBean.getResultMessage(), Toast.LENGTH_SHORT).show();

					if (autoLogin) {

						setContentView(R.layout.activity_login);

						ButterKnife.inject(LoginActivity.this);

					}

				}
			}
			@Override
			public void onFailure(Call<LoginBean> call, Throwable t) {

				Toast.makeText(LoginActivity.this, "网络异常!", Toast.LENGTH_SHORT).show();

				if (autoLogin) {

					setContentView(R.layout.activity_login);

					ButterKnife.inject(LoginActivity.this);

				}

				if(loadingDialog != null && loadingDialog.isShowing()) {

					loadingDialog.dismiss();
				}

				Log.d("LoginActivity", t.toString());
			}
		});
	}

	/**
	 * Reads sdkAppID, accountType, userSig and identifier from the response's Data object before
	 * saving any of them. A missing key or a non-JSON result throws on those reads, so nothing is
	 * saved and the IM login is skipped.
	 */
	private void getIMConfig() {

		HttpUtil httpUtil = new HttpUtil(LoginActivity.this, new NetWorkCallBack() {
			@Override
			public void callBack(String result, int code) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					int sdkAppID = jsonObject.getJSONObject("Data").getInt("sdkAppID");
					int accountType = jsonObject.getJSONObject("Data").getInt("accountType");
					String userSig = jsonObject.getJSONObject("Data").getString("userSig");
					String identifier = jsonObject.getJSONObject("Data").getString("identifier");
					SpUtils.putInt(LoginActivity.this, "sdkAppID", sdkAppID);
					SpUtils.putInt(LoginActivity.this, "accountType", accountType);
					SpUtils.putString(LoginActivity.this, "userSig", userSig);
					Log.d("LoginActivity", identifier);
					SpUtils.putString(LoginActivity.this, "identifier", identifier);
					LoginTim(sdkAppID, accountType, userSig, identifier);
					Log.d("OrderFragment", "成功获取网络医院配置");
				} catch (Exception e) {
					Log.d("OrderFragment", "无法获取网络医院配置");
				}
			}
			@Override
			public void callError(Throwable ex, int code) {
				Log.d("OrderFragment", "无法获取网络医院配置");
			}
		});
		try {
			RequestParams params = new RequestParams("https://api.health.example//api/Account/GetIMConfig");
			httpUtil.get(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Publishes the config on the application before the asynchronous IM login and replaces it
	 * with an empty IMConfig if that login fails, so after a failure the application holds an
	 * empty config.
	 */
	private void LoginTim(final int sdkAppID, final int accountType, String userSig, String identifier) {
		IMConfig imConfig = new IMConfig();
		imConfig.setSdkAppID(sdkAppID);
		imConfig.setAccountType(accountType);
		imConfig.setIdentifier(identifier);
		imConfig.setUserSig(userSig);
		BaseApplication.getInstance().setIMConfig(imConfig);

		TimApplication.loginTimchat(imConfig, new TIMCallBack() {
			@Override
			public void onError(int code, String desc) {
				BaseApplication.getInstance().setIMConfig(new IMConfig());
				LogUtil.e("云通信", "登录界面云通信登录异常" + code + "..." +desc);
			}
			@Override
			public void onSuccess() {
				LogUtil.e("云通信","登录界面云通信成功");
			}
		});
	}


	private void gotoTest() {
		Intent intent = new Intent(LoginActivity.this, TestEEActivity.class);
		startActivity(intent);
		finish();
	}



	/**
	 * Fetches store details for the given id and, when the result code is 0 and data exists,
	 * overwrites store_id with the returned id; other results are only logged.
	 */
	private void getStoreId(String id) {
		RetrofitUtils retrofit = new RetrofitUtils();
		Call<StoreBean> call = retrofit.create().getDrugStoreInfo(id);
		call.enqueue(new Callback<StoreBean>() {
			@Override
			public void onResponse(Call<StoreBean> call, Response<StoreBean> response) {

				Log.d("LoginActivity", response.message());

				StoreBean storeBean = response.body();

				if(storeBean != null && storeBean.getResultCode() == 0 && storeBean.getData() != null) {
					String id = storeBean.getData().getId();
					SpUtils.putString(LoginActivity.this, "store_id", id);
				}else {
					Log.d("LoginActivity", "没有找到药店信息");
				}

			}

			@Override
			public void onFailure(Call<StoreBean> call, Throwable t) {

				Log.d("LoginActivity", "获取药店信息失败");

			}
		});

	}




}
