/*
 * Serves as the hub of the authentication flow. Two rows open the authentication screen and the
 * basic-info screen, and the submit button goes through requestAuthent. The status texts come from
 * the session's login-data flags and are refreshed in onResume, so they reflect work done on the
 * sub-screens.
 */
package com.game.hl.activity.profile.auth;

import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.activity.base.BaseActivity;
import com.game.hl.chatpay.ApiClient;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.requestBean.AuthentReq;
import com.game.hl.session.UserSession;
import com.game.hl.utils.MesUtils;

public class AuthentHomeActivity extends BaseActivity{
	private TextView authText,basicText;

	// Sends the authentication request once both the authentication and the basic info are complete
	static void requestAuthent(AuthentHomeActivity activity) {
		// The authentication materials are checked before the basic info, so only the first
		// missing part is reported.
		if(!UserSession.getInstance().loginData.auth_info_flag){
			MesUtils.showToast(mContext, "请先完成认证资料");
		}else if(!UserSession.getInstance().loginData.auth_basic_info_flag){
			MesUtils.showToast(mContext, "请先完成基本资料");
		}else{
			// The progress HUD goes up only when both checks pass, and SubmitAuthCallback receives
			// the reply.
			activity.showProgressHUD("");
			ApiClient.getInstance();
			ApiClient.send(activity, new AuthentReq(), BaseResponseBean.class, new SubmitAuthCallback(activity));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile_authenthome);
		
		setHeaderText("达人认证");
		setShowBackView();
		authText = (TextView)findViewById(R.id.auth_text);
		basicText = (TextView)findViewById(R.id.auth_basic_text);
		RelativeLayout authLayout = (RelativeLayout)findViewById(R.id.auth_auth_layout);
		RelativeLayout basicLayout = (RelativeLayout)findViewById(R.id.auth_basic_layout);
		authLayout.setOnClickListener(new OpenAuthentClickListener(this));
		basicLayout.setOnClickListener(new OpenBasicInfoClickListener(this));
		Button submitButton = (Button)findViewById(R.id.authent_submit);
		submitButton.setOnClickListener(new HomeActionClickListener(this));
	}
	@Override
	protected void onResume() {
		super.onResume();
		boolean b = UserSession.getInstance().dataLoaded;
		if(UserSession.getInstance().loginData.auth_info_flag){
			authText.setText("已完成,点击修改");
		}else{
			authText.setText("未完成");
		}
		if(UserSession.getInstance().loginData.auth_basic_info_flag){
			basicText.setText("已完成,点击修改");
		}else{
			basicText.setText("未完成");
		}
		
	}
}
