/*
 * Binds a phone number and password to the account through two buttons. The send-code button
 * checks the phone format and requests an SMS code, which SendCodeCallback handles. The bind
 * button checks phone and password and posts them with the code to BindTelCallback. The
 * package-visible fields canSendCode, countdownSeconds, timer and countdownTask are shared state:
 * the callbacks and the countdown classes read and write them directly.
 */
package com.game.hl.activity.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.game.hl.R;
import com.game.hl.activity.base.BaseActivity;
import com.game.hl.chatpay.ApiClient;
import com.game.hl.entity.reponseBean.BindTelResp;
import com.game.hl.entity.reponseBean.SendCodeResp;
import com.game.hl.entity.requestBean.BindTelReq;
import com.game.hl.entity.requestBean.SendCodeReq;
import com.game.hl.utils.MesUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 绑定手机号
 */
public class BindingMobileActivity extends BaseActivity implements View.OnClickListener {
	private EditText phoneEdit;
	private EditText codeEdit;
	private EditText passwordEdit;
	Button sendCodeButton;
	/**
	 * Seconds left before another code can be requested; CountdownUpdater puts it back to 60 when
	 * the countdown ends.
	 */
	int countdownSeconds = 60;
	/**
	 * SendCodeCallback replaces this with a new Timer on each successful send, so onDestroy
	 * cancels whichever one is current.
	 */
	Timer timer = new Timer();
	private Button registerButton;
	/**
	 * False from a successful send until the countdown ends; meanwhile the send button ignores
	 * clicks.
	 */
	boolean canSendCode = true;
	TimerTask countdownTask = new CountdownTask(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.register_check_btn:
				// While false the click does nothing at all, so no second code is requested during
				// a countdown.
				if (canSendCode) {
					String phone = phoneEdit.getText().toString();
					if (!MesUtils.checkTel(phone)) {
						MesUtils.showToast(this, R.string.err_tel);
						break;
					}
					// The callback dismisses this HUD both when the request fails and when it
					// finishes.
					showProgressHUD("");
					ApiClient.getInstance();
					ApiClient.send(this, new SendCodeReq(phone), SendCodeResp.class, new SendCodeCallback(this));
				}
			break;

			case R.id.register_btn:
				TCAgent.onEvent(this, "点击绑定手机号按钮");
				String phone = phoneEdit.getText().toString();
				String code = codeEdit.getText().toString();
				String password = passwordEdit.getText().toString();
				// Only the phone and password formats are checked here; the code is passed to the
				// server as typed.
				if (!MesUtils.checkTel(phone)) {
					MesUtils.showToast(this, R.string.err_tel);
					break;
				}
				if (!MesUtils.checkPwd(password)) {
					MesUtils.showToast(this, R.string.err_pwd);
					break;
				}
				showProgressHUD("");
				ApiClient.getInstance();
				ApiClient.send(this, new BindTelReq(phone, code, password), BindTelResp.class, new BindTelCallback(this));
			break;
		}
	}
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile_bingdingmobile);
		getIntent().getStringExtra("from_me");
		setHeaderText("绑定手机号");
		setShowBackView();
		phoneEdit = (EditText) findViewById(R.id.register_phone_num_text);
		codeEdit = (EditText) findViewById(R.id.register_check_code_text);
		passwordEdit = (EditText) findViewById(R.id.register_passwd_text);
		sendCodeButton = (Button) findViewById(R.id.register_check_btn);
		registerButton = (Button) findViewById(R.id.register_btn);
		sendCodeButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
	}

	@Override
	public void onDestroy() {
		// Stops any running countdown so no more ticks are posted to this activity after it is
		// gone.
		timer.cancel();
		super.onDestroy();
	}
}
