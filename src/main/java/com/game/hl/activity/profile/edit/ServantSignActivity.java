/*
 * Edits the servant's intro text and saves it in one of two ways, chosen by the intent extra
 * "authent". When it is false, the field is prefilled from the cached servantInfo and saving sends
 * UpdateServantReq. When it is true, saving sends ServantBasicInfoApplyReq. A non-empty "sign"
 * extra replaces the prefilled text. Blank input is refused with a toast.
 */
package com.game.hl.activity.profile.edit;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.activity.base.BaseActivity;
import com.game.hl.chatpay.ApiClient;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.MyServantInfo;
import com.game.hl.entity.reponseBean.UpdateServantResp;
import com.game.hl.entity.requestBean.ServantBasicInfoApplyReq;
import com.game.hl.entity.requestBean.UpdateServantReq;
import com.game.hl.session.UserSession;
import com.game.hl.utils.MesUtils;

public class ServantSignActivity extends BaseActivity {
	
	EditText signEdit;
    TextView remindText;
	
	int maxLength = 200;
	MyServantInfo servantInfo;
	private boolean authenticated;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_profile_ser_sign);
		
		authenticated = getIntent().getBooleanExtra("authent", false);
		String tmpsign = getIntent().getStringExtra("sign");
		setHeaderText("个人简介");
		setShowBackView();
		showHeaderRightView("确定");
		
		signEdit = (EditText) findViewById(R.id.sign_text);
        remindText = (TextView)findViewById(R.id.sign_textword_remind);
        if (! authenticated) {
        	servantInfo = UserSession.getInstance().profile.servantInfo;
        	
        	if (servantInfo == null) {
        		// A blank MyServantInfo stands in when nothing is cached, so the sign check below
        		// needs no extra null test.
        		servantInfo = new MyServantInfo();
        	}	

			if ((servantInfo.sign != null) && (!"".equals(servantInfo.sign))) {					
				signEdit.setText(servantInfo.sign);
				signEdit.setSelection(servantInfo.sign.toString().length());
			}
        }
        
        // The watcher is attached after the cached prefill but before the "sign" extra is applied,
        // so only the extra's setText reaches the watcher.
        signEdit.addTextChangedListener(new SignTextWatcher(this));
		if (! MesUtils.isStringEmpty(tmpsign)) {
			signEdit.setText(tmpsign);
			signEdit.setSelection(tmpsign.toString().length());
		}
	}
	
	@Override
	public void onHeaderRightBtnClick() {
		String newSign = signEdit.getText().toString();
		// toString never returns null, so the trim test does the real work: whitespace-only text
		// counts as empty.
		if (newSign != null && !newSign.trim().equals("")) {
			if (authenticated) {
				showProgressHUD("");
				// Only the last argument carries the new sign; the rest stay null.
				ServantBasicInfoApplyReq request = new ServantBasicInfoApplyReq(null, null, null, null, null, null, newSign);
				ApiClient.getInstance();
				ApiClient.send(this, request, BaseResponseBean.class, new SignResultCallback(this, newSign));
			} else {
				showProgressHUD("");
				ApiClient.getInstance();
				ApiClient.send(this, new UpdateServantReq(null, null, null, null, null, null, null, null, null, null, newSign), UpdateServantResp.class, new SignUpdateCallback(this, newSign));
			}
		} else {
			MesUtils.showToast(mContext, "请填写个人简介");
		}
		

	}

}
