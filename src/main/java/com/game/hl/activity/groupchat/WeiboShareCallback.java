package com.game.hl.activity.groupchat;

import android.os.Bundle;

import com.lorvetro.comlib.utils.ShowUtils;

/**
 * Shows one toast per outcome of the fallback Weibo send. On success the bundle is passed to b.a
 * first.
 */
final class WeiboShareCallback implements com.sina.weibo.sdk.a.c {
    private SharePopupWindow sharePopup;

    WeiboShareCallback(SharePopupWindow sharePopup) {
        this.sharePopup = sharePopup;
    }

    public final void a() {
        ShowUtils.showToast(this.sharePopup.context, "\u5206\u4EAB\u53D6\u6D88");
    }

    public final void a(Bundle bundle) {
        com.sina.weibo.sdk.a.b.a(bundle);
        ShowUtils.showToast(this.sharePopup.context, "\u5206\u4EAB\u6210\u529F");
    }

    public final void a(com.sina.weibo.sdk.b.c exception) {
        ShowUtils.showToast(this.sharePopup.context, "\u5206\u4EAB\u5F02\u5E38");
    }
}
