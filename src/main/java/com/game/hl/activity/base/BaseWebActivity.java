/*
 * Shows the page named by the intent's "url" extra in a WebView under the common header, with the
 * "title" extra as header text and the back button shown.
 */
package com.game.hl.activity.base;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.game.hl.R;

/** 
 * 集成WebView的基类
 */
@SuppressLint("SetJavaScriptEnabled")
public class BaseWebActivity extends BaseActivity {

	private WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		
		String url = getIntent().getStringExtra("url");
		String title = getIntent().getStringExtra("title");
		
		setShowBackView();
		setHeaderText(title);
		
		webView = (WebView) findViewById(R.id.webview);
		WebSettings webSetting = webView.getSettings();
		webSetting.setAllowFileAccess(false);
		webSetting.setJavaScriptEnabled(true);
		webSetting.setBuiltInZoomControls(true);
		webView.loadUrl(url);
		// The activity is exposed to page scripts under the name "wst" only from API 17 on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			webView.addJavascriptInterface(this, "wst");
		}
	}
}
