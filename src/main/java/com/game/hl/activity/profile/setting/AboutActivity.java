/*
 * Shows the About screen with the installed version name and closes it when the image view is
 * tapped, handing that tap to AboutCloseListener.
 */
package com.game.hl.activity.profile.setting;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.activity.base.BaseActivity;
import com.game.hl.utils.AppUtils;

public class AboutActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These window flags let the screen appear over the lock screen and turn the display on
		// when it opens.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED|WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		setContentView(R.layout.activity_profile_about);
		TextView versionNameText=(TextView)findViewById(R.id.about_versionName);
		versionNameText.setText("版本号: "+AppUtils.getAppVersionName(this));
		findViewById(R.id.imageView).setOnClickListener(new AboutCloseListener(AboutActivity.this));
	}
}
