/*
 * Keeps link navigation inside the same WebView by loading each requested URL there and returning
 * true.
 */
package com.game.hl.activity.profile.item;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class UrlLoadingWebViewClient extends WebViewClient {
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
