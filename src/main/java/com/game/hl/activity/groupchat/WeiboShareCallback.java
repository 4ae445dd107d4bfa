package com.game.hl.activity.groupchat;

import android.os.Bundle;

import com.lorvetro.comlib.utils.ShowUtils;

/**
 * Shows one toast per outcome of the fallback Weibo send. On success the bundle is parsed as an
 * access token first.
 */
final class WeiboShareCallback implements com.sina.weibo.sdk.auth.WeiboAuthListener {
    private SharePopupWindow sharePopup;

    WeiboShareCallback(SharePopupWindow sharePopup) {
        this.sharePopup = sharePopup;
    }

    public final void onCancel() {
        ShowUtils.showToast(this.sharePopup.context, "\u5206\u4EAB\u53D6\u6D88");
    }

    public final void onComplete(Bundle bundle) {
        com.sina.weibo.sdk.auth.Oauth2AccessToken.parseAccessToken(bundle);
        ShowUtils.showToast(this.sharePopup.context, "\u5206\u4EAB\u6210\u529F");
    }

    public final void onWeiboException(com.sina.weibo.sdk.exception.WeiboException exception) {
        ShowUtils.showToast(this.sharePopup.context, "\u5206\u4EAB\u5F02\u5E38");
    }
}
