/*
 * Shows the activity rules page in a WebView with JavaScript on, and on API 17 and later exposes
 * this activity to page scripts as "wst". It also holds the countdown counter and Timer that
 * CountdownTask and ToastCountdownRunnable use.
 */
package com.game.hl.activity.profile.setting;

import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.activity.base.BaseActivity;

import java.util.Timer;

public class ActiveRuleActivity extends BaseActivity {
	private WebView webView;
	
	/**
	 * ToastCountdownRunnable lowers this once per run and resets it to 5 after it drops below
	 * zero, so 5, 4, 3, 2, 1, 0, -1 makes one cycle of six runs.
	 */
	int countdown=5;
	Timer timer = new Timer();
	
	public ActiveRuleActivity() {
		new CountdownTask(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_profile_rule);
		setHeaderText("活动细则");
		setShowBackView();
		webView = (WebView) findViewById(R.id.webview);
		WebSettings setting = webView.getSettings();
		setting.setAllowFileAccess(false);
		setting.setJavaScriptEnabled(true);
		setting.setBuiltInZoomControls(true);
		TextView textView=(TextView)findViewById(R.id.title_text);
		textView.setText("活动细则");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://activity.example/upload/html5/html/Activity.html");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.addJavascriptInterface(this, "wst");
        }
	}
	
	@Override
	public void onDestroy() {
		// Cancelling the timer drops any scheduled tasks before the WebView database files are
		// deleted and the activity is torn down.
		timer.cancel();
		deleteDatabase("webview.db");
		deleteDatabase("webviewCache.db");
		super.onDestroy();
	}
}
