/*
 * A settings menu that listens for clicks on five rows and dispatches them by view id in onClick.
 * Four rows open MessageSetActivity, FeedbackActivity, ActiveRuleActivity or AboutActivity, and
 * the feedback and rules rows log a TCAgent event first. The version row starts a manual update
 * check, and AppUpdateListener handles its result.
 */
package com.game.hl.activity.profile.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.activity.base.BaseActivity;
import com.game.hl.utils.AppUtils;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.update.UmengUpdateAgent;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.info_set:
			Intent intent=new Intent();
			intent.setClass(this, MessageSetActivity.class);
			startActivity(intent);
			break;
		case R.id.feedback:
			TCAgent.onEvent(this, "点击意见反馈按钮 用户");
			Intent intent1=new Intent();
			intent1.setClass(this, FeedbackActivity.class);
			startActivity(intent1);
			break;

		case R.id.active:

			TCAgent.onEvent(this, "点击活动详细按钮");
			Intent intent3 = new Intent();
			intent3.setClass(this, ActiveRuleActivity.class);
			startActivity(intent3);
			break;
		case R.id.version_update:
			
			//umeng app version update method
					UmengUpdateAgent.setUpdateOnlyWifi(false);
					UmengUpdateAgent.setUpdateAutoPopup(false);
					UmengUpdateAgent.setDownloadListener(null);
					UmengUpdateAgent.setDialogListener(null);
					UmengUpdateAgent.setUpdateListener(new AppUpdateListener(this));
					UmengUpdateAgent.update(this);    
			break;
		case R.id.about:
			Intent intent2=new Intent();
			intent2.setClass(this, AboutActivity.class);
			startActivity(intent2);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_profile_setting);
		setHeaderText("设置");
		setShowBackView();

		TextView versionText=(TextView)findViewById(R.id.verison_current);
		versionText.setText("当前版本:V"+AppUtils.getAppVersionName(this));

		((RelativeLayout)findViewById(R.id.info_set)).setOnClickListener(this);
		((RelativeLayout)findViewById(R.id.feedback)).setOnClickListener(this);
		//活动细则按钮
		((RelativeLayout)findViewById(R.id.active)).setOnClickListener(this);
		((RelativeLayout)findViewById(R.id.about)).setOnClickListener(this);
		((RelativeLayout)findViewById(R.id.version_update)).setOnClickListener(this);
	}
}
