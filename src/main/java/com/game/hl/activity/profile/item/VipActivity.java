/*
 * WebView screen for VIP privileges. When the user is logged in, onCreate copies the uid, wealth
 * and member state from the session. After each page finishes loading, a script call passes these
 * three values to the page's javacalljswithargs function. On API 17 and later the activity is also
 * exposed to page script as "wst". Leaving the screen through the header back action, the back key
 * or destruction deletes the two WebView database files.
 */
package com.game.hl.activity.profile.item;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.game.hl.R;
import com.game.hl.activity.base.BaseActivity;
import com.game.hl.session.UserSession;

public class VipActivity extends BaseActivity {
    /**
     * These "0" defaults are sent to the page when no user is logged in. userId then stays null
     * and reaches the script as the text null.
     */
    private String wealthValue = "0";
    private String memberState = "0";
    private String confirmState = "0";
    private WebView webView;
    private String userId;

    @Override
    protected void onActivityResult(int paramInt1, int paramInt2,
                                    Intent paramIntent) {
    }

    @Override
    public void onBaseDoBack() {
        // The header back action clears the WebView database files before it closes the screen.
        deleteDatabase("webview.db");
        deleteDatabase("webviewCache.db");
        finish();
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_webview);
        setHeaderText("我的VIP特权");
        setShowBackView();
        this.webView = ((WebView) findViewById(R.id.webview));
        WebSettings localWebSettings = this.webView.getSettings();
        localWebSettings.setAllowFileAccess(false);
        localWebSettings.setJavaScriptEnabled(true);
        localWebSettings.setBuiltInZoomControls(true);
        // The member state comes from userInfo if it is present, otherwise from servantInfo. If
        // neither is present it stays "0".
        if (UserSession.getInstance().loggedIn) {
            UserSession localUserSession2 = UserSession.getInstance();
            this.userId = localUserSession2.getUid();
            UserSession localUserSession1 = UserSession.getInstance();
            this.wealthValue = localUserSession1.getWealth();
            if (UserSession.getInstance().profile.userInfo != null) {
                this.memberState = UserSession.getInstance().profile.userInfo.member_state;
            } else if (UserSession.getInstance().profile.servantInfo != null) {
                this.memberState = UserSession.getInstance().profile.servantInfo.member_state;
            }
        }

        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The values are joined without quotes, so uid 123, wealth 50 and state 1 give
                // javacalljswithargs(123,50,1). This runs for every finished page, not only the
                // first.
                view.loadUrl("javascript:javacalljswithargs(" + VipActivity.this.userId
                        + "," + VipActivity.this.wealthValue + "," + VipActivity.this.memberState + ")");
            }
        });
        // Page script reaches this activity as "wst" only on API 17 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            this.webView.addJavascriptInterface(this, "wst");
        }
        this.webView.loadUrl("https://vip.example/upload/html5/html/index.html");
        this.webView.setWebChromeClient(new EmptyWebChromeClient());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The database files are deleted again after the base teardown.
        deleteDatabase("webview.db");
        deleteDatabase("webviewCache.db");
    }

    @Override
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        boolean bool = true;
        // Key code 4 is the back key. A step back in web history comes first; closing the screen
        // is the last choice.
        if (paramInt == 4) {
            if (this.webView.canGoBack()) {
                this.webView.goBack();
            } else if (!"0".equals(this.confirmState)) {
                this.webView.loadUrl("javascript:closeConfirm()");
                this.confirmState = "0";
            } else {
                deleteDatabase("webview.db");
                deleteDatabase("webviewCache.db");
                finish();
            }
        } else {
            // Every other key gets the base activity's default handling.
            bool = super.onKeyDown(paramInt, paramKeyEvent);
        }
        return bool;
    }

}
