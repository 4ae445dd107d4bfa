/*
 * Runs phone login, registration with an SMS code, and WeChat login from one screen whose header
 * toggles between two panels. Each form checks its fields with MesUtils, shows a progress HUD and
 * sends one ApiClient request whose callback carries on from there. WeChat login hands off to the
 * WeChat app, and its result comes back as a broadcast to weixinReceiver, which is registered in
 * onCreate and unregistered in onDestroy. After an account is obtained, onAccountReady logs in to
 * IM first and only then lets the session take the account and closes the screen.
 */
package com.game.hl.activity.login;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.easemob.EMCallBack;
import com.game.hl.R;
import com.game.hl.activity.base.BaseActivity;
import com.game.hl.chat.MessageManager;
import com.game.hl.chatpay.ApiClient;
import com.game.hl.entity.reponseBean.LoginResp;
import com.game.hl.entity.reponseBean.RegistResp;
import com.game.hl.entity.reponseBean.SendCodeResp;
import com.game.hl.entity.requestBean.LoginReq;
import com.game.hl.entity.requestBean.RegiestReq;
import com.game.hl.entity.requestBean.SendCodeReq;
import com.game.hl.session.UserSession;
import com.game.hl.utils.MesUtils;
import com.game.hl.utils.PreUtil;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 登录 / 注册: phone and password login, registration with an SMS code, and WeChat login. The
 * header's right text switches between the login and the register panel.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Passed to both createWXAPI and registerApp, so the two calls always use the same id.
	 */
	static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
	/**
	 * Action of the broadcast that carries the WeChat login result to weixinReceiver.
	 */
	static final String WEIXIN_LOGIN_ACTION = "com.game.hl.login.weixin";

	private View loginLayout;
	private View registerLayout;
	private EditText loginPhoneEdit;
	private EditText loginPwdEdit;
	private EditText registerPhoneEdit;
	private EditText registerCodeEdit;
	private EditText registerPwdEdit;
	/**
	 * Disabled and relabelled once a second by startCodeCountdown while a code cooldown runs.
	 */
	Button sendCodeButton;
	/**
	 * Null until a code has been sent; onDestroy cancels it so no tick touches the button after
	 * the screen is gone.
	 */
	private CountDownTimer countdown;
	private WeixinLoginReceiver weixinReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		setHeaderText("登录");
		setShowBackView();
		showHeaderRightView("注册");

		loginLayout = findViewById(R.id.login_layout);
		registerLayout = findViewById(R.id.register_layout);
		loginPhoneEdit = (EditText) findViewById(R.id.login_phone_edit);
		loginPwdEdit = (EditText) findViewById(R.id.login_pwd_edit);
		registerPhoneEdit = (EditText) findViewById(R.id.register_phone_num_text);
		registerCodeEdit = (EditText) findViewById(R.id.register_check_code_text);
		registerPwdEdit = (EditText) findViewById(R.id.register_passwd_text);
		sendCodeButton = (Button) findViewById(R.id.register_check_btn);
		findViewById(R.id.login_btn).setOnClickListener(this);
		findViewById(R.id.login_weixin_btn).setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		findViewById(R.id.register_btn).setOnClickListener(this);

		// The last mobile that logged in is filled in.
		PreUtil.init(this);
		String mobile = PreUtil.getStrByName(UserSession.mobileKey);
		// The field stays empty when no mobile is stored.
		if (mobile != null) {
			loginPhoneEdit.setText(mobile);
		}

		weixinReceiver = new WeixinLoginReceiver(this);
		// The code broadcast comes only from this app's own WXEntryActivity.
		if (Build.VERSION.SDK_INT >= 33) {
			// From API 33 a receiver for a non-system broadcast must say whether it is exported;
			// RECEIVER_NOT_EXPORTED accepts only broadcasts sent from this app.
			registerReceiver(weixinReceiver, new IntentFilter(WEIXIN_LOGIN_ACTION), Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(weixinReceiver, new IntentFilter(WEIXIN_LOGIN_ACTION));
		}
	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreate; a receiver left registered would keep the
		// finished activity alive.
		unregisterReceiver(weixinReceiver);
		if (countdown != null) {
			countdown.cancel();
		}
		super.onDestroy();
	}

	/** Header right text: switches between the login and the register panel. */
	@Override
	public void onHeaderRightBtnClick() {
		// The register panel's visibility is the toggle state: if it is showing, the screen goes
		// back to login, otherwise it shows register, and the header title and right text flip
		// with it.
		boolean showRegister = registerLayout.getVisibility() != View.VISIBLE;
		registerLayout.setVisibility(showRegister ? View.VISIBLE : View.GONE);
		loginLayout.setVisibility(showRegister ? View.GONE : View.VISIBLE);
		setHeaderText(showRegister ? "注册" : "登录");
		showHeaderRightView(showRegister ? "登录" : "注册");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn:
			login();
			break;
		case R.id.register_check_btn:
			sendCode();
			break;
		case R.id.register_btn:
			register();
			break;
		case R.id.login_weixin_btn:
			weixinLogin();
			break;
		default:
			break;
		}
	}

	private void login() {
		String phone = loginPhoneEdit.getText().toString();
		String pwd = loginPwdEdit.getText().toString();
		// Checks run in field order and stop at the first bad field with its own toast, so no
		// request is sent while a field fails its check.
		if (!MesUtils.checkTel(phone)) {
			MesUtils.showToast(this, R.string.err_tel);
			return;
		}
		if (!MesUtils.checkPwd(pwd)) {
			MesUtils.showToast(this, R.string.err_pwd);
			return;
		}
		showProgressHUD("");
		ApiClient.send(this, new LoginReq(phone, pwd), LoginResp.class, new LoginCallback(this, phone, pwd));
	}

	private void sendCode() {
		String phone = registerPhoneEdit.getText().toString();
		if (!MesUtils.checkTel(phone)) {
			MesUtils.showToast(this, R.string.err_tel);
			return;
		}
		showProgressHUD("");
		ApiClient.send(this, new SendCodeReq(phone), SendCodeResp.class, new RegisterCodeCallback(this));
	}

	private void register() {
		String phone = registerPhoneEdit.getText().toString();
		String code = registerCodeEdit.getText().toString();
		String pwd = registerPwdEdit.getText().toString();
		if (!MesUtils.checkTel(phone)) {
			MesUtils.showToast(this, R.string.err_tel);
			return;
		}
		if (!MesUtils.checkCode(code)) {
			MesUtils.showToast(this, R.string.err_code);
			return;
		}
		if (!MesUtils.checkPwd(pwd)) {
			MesUtils.showToast(this, R.string.err_pwd);
			return;
		}
		showProgressHUD("");
		ApiClient.send(this, new RegiestReq(phone, code, pwd), RegistResp.class, new RegisterCallback(this, phone, pwd));
	}

	private void weixinLogin() {
		IWXAPI api = WXAPIFactory.createWXAPI(this, WEIXIN_APP_ID, false);
		// Without the WeChat app installed there is nothing to receive the request, so the user is
		// told to install it instead.
		if (!api.isWXAppInstalled()) {
			MesUtils.showToast(this, "请先安装微信客户端");
			return;
		}
		api.registerApp(WEIXIN_APP_ID);
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		// The state string is returned with the authorization response, so the reply can be
		// matched to this request.
		req.state = "hl_login";
		api.sendReq(req);
	}

	/** Blocks the code button for 60 s after the server sent a code. */
	final void startCodeCountdown() {
		sendCodeButton.setEnabled(false);
		// Runs 60000 ms with a tick every 1000 ms; the label shows the whole seconds left
		// (millisUntilFinished / 1000, rounded down), and onFinish re-enables the button and
		// restores its text.
		countdown = new CountDownTimer(60000L, 1000L) {
			@Override
			public void onTick(long millisUntilFinished) {
				sendCodeButton.setText((millisUntilFinished / 1000L) + "秒后重发");
			}

			@Override
			public void onFinish() {
				sendCodeButton.setEnabled(true);
				sendCodeButton.setText("发送验证码");
			}
		}.start();
	}

	/**
	 * Logs in to IM with the new account first. Once the IM login has ended (LoggingCallBack logs a failure), the
	 * session takes the account on the main thread, so that a room open behind this screen is entered with the IM
	 * login, and the screen closes.
	 */
	final void onAccountReady(String uid, String token, final Runnable takeAccount) {
		// Built once and shared by both outcomes, so takeAccount, the toast and finish run in the
		// same order whether the IM login worked or not.
		final Runnable done = new Runnable() {
			@Override
			public void run() {
				takeAccount.run();
				MesUtils.showToast(LoginActivity.this, "登录成功");
				finish();
			}
		};
		MessageManager.login2(uid, token, new EMCallBack() {
			@Override
			public void onSuccess() {
				// runOnUiThread puts done on the main thread whatever thread the IM callback
				// arrives on.
				runOnUiThread(done);
			}

			@Override
			public void onError(int code, String message) {
				// A failed IM login still completes the app login; only the success and error
				// paths end it, progress updates are ignored.
				runOnUiThread(done);
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}
}
