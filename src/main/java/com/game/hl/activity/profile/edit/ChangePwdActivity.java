/*
 * Password change form. The header's right button runs onHeaderRightBtnClick, which reads the
 * three inputs and stops with a toast at the first failed check. If every check passes, it shows a
 * progress indicator and sends a ModifyPwdReq to ChangePwdCallback, which also receives the new
 * password.
 */
package com.game.hl.activity.profile.edit;

import android.os.Bundle;
import android.widget.EditText;

import com.game.hl.R;
import com.game.hl.activity.base.BaseActivity;
import com.game.hl.chatpay.ApiClient;
import com.game.hl.entity.reponseBean.ModifyPwdResp;
import com.game.hl.entity.requestBean.ModifyPwdReq;
import com.game.hl.utils.MesUtils;

// 修改密码
public class ChangePwdActivity extends BaseActivity {
	private EditText oldPwdInput;
	private EditText newPwdInput;
	private EditText confirmPwdInput;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile_changpwd);
		setHeaderText("修改密码");
		setShowBackView();
		showHeaderRightView("修改");
		oldPwdInput = (EditText)findViewById(R.id.change_password_old);
		newPwdInput = (EditText)findViewById(R.id.change_password_new);
		confirmPwdInput = (EditText)findViewById(R.id.change_password_sure);
	}
	
	/**
	 * All three inputs must pass checkPwd (err_oldpwd for the current one, err_pwd for the others). The new password
	 * must also match the confirmation before any request is sent.
	 */
	@Override
	public void onHeaderRightBtnClick() {
		String curPwd = oldPwdInput.getText().toString();
		String newPwd = newPwdInput.getText().toString();
		String confirmPwd = confirmPwdInput.getText().toString();
		
		// Checks run in the order current, new, confirmation, and only the first failure is
		// reported. For example, a bad current password hides a mismatch between the other two.
		if(!MesUtils.checkPwd(curPwd)){
			MesUtils.showToast(this, R.string.err_oldpwd);
			return;
		}
		
		if(!MesUtils.checkPwd(newPwd)){
			MesUtils.showToast(this, R.string.err_pwd);
			return;
		}
		
		if(!MesUtils.checkPwd(confirmPwd)){
			MesUtils.showToast(this, R.string.err_pwd);
			return;
		}
		
		// This is an exact string comparison, reached only after both values pass checkPwd, so two
		// equal but invalid values fail at the format check instead.
		if(!newPwd.equals(confirmPwd)){
			MesUtils.showToast(this, "新密码输入不一致");
			return;
		}
		showProgressHUD("");
		ApiClient.getInstance();
		// The request takes the new password first and the current one second.
		ApiClient.send(this, new ModifyPwdReq(newPwd, curPwd), ModifyPwdResp.class, new ChangePwdCallback(ChangePwdActivity.this, newPwd));
	}
}
