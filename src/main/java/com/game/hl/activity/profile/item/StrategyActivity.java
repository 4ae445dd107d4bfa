/*
 * Web page screen that enables JavaScript and loads one of two guide addresses from the system
 * config: hlgl_servant when the session is authenticated, hlgl_user otherwise. In both branches
 * UrlLoadingWebViewClient is installed right after loadUrl is called.
 */
package com.game.hl.activity.profile.item;

import android.os.Bundle;
import android.webkit.WebView;

import com.game.hl.R;
import com.game.hl.activity.base.BaseActivity;
import com.game.hl.cache.SystemConfigManager;
import com.game.hl.session.UserSession;

public class StrategyActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_webview);
		setHeaderText("攻略");
		setShowBackView();
		WebView localWebView = (WebView) findViewById(R.id.webview);
		localWebView.getSettings().setJavaScriptEnabled(true);
		if (UserSession.getInstance().isAuthenticated()) {
			localWebView.getSettings().setJavaScriptEnabled(true);
			SystemConfigManager running = SystemConfigManager.getInstance();
			String servantUrl = running.configData.hlgl_servant;
			localWebView.loadUrl(servantUrl);
			localWebView.setWebViewClient(new UrlLoadingWebViewClient());
		} else {
			localWebView.getSettings().setJavaScriptEnabled(true);
			SystemConfigManager service = SystemConfigManager.getInstance();
			String userUrl = service.configData.hlgl_user;
			localWebView.loadUrl(userUrl);

			localWebView.setWebViewClient(new UrlLoadingWebViewClient());

		}

	}

}
