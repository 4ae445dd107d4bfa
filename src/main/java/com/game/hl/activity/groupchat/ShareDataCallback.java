/*
 * Receives the share content fetched for one platform and passes it to that platform's SDK. The
 * shareType chosen in SharePopupWindow picks the branch. Types 2 and 5 go to WeChat through
 * shareWebpage, 4 and 6 go to QQ through shareQQ, and 3 builds a Weibo message here. Either
 * outcome first closes the progress dialog opened before the request. The popup is dismissed only
 * when data arrived.
 */
package com.game.hl.activity.groupchat;

import android.app.Activity;
import android.text.TextUtils;

import com.game.hl.callback.ResponseCallback;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.ShareResp;
import com.game.hl.utils.MesUtils;
import com.lorvetro.comlib.utils.ShowUtils;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;

import org.json.JSONObject;

final class ShareDataCallback implements ResponseCallback {
    private SharePopupWindow sharePopup;
    private int shareType;

    ShareDataCallback(SharePopupWindow sharePopup, int shareType) {
        this.sharePopup = sharePopup;
        this.shareType = shareType;
    }

    public final void onFailure(JSONObject object) {
        MesUtils.stopProgressDialog();
        MesUtils.showToast(this.sharePopup.context, "\u83B7\u53D6\u5206\u4EAB\u6570\u636E\u5931\u8D25");
    }

    public final void onFinish(BaseResponseBean bean, String message) {
        MesUtils.stopProgressDialog();
        // A null bean or null data shares nothing and leaves the popup open.
        if(bean != null) {
            ShareResp resp = (ShareResp)bean;
            if(resp != null && resp.data != null) {
                // Any other type shares nothing, but the popup is still dismissed below.
                switch(this.shareType) {
                default:
                    break;
                // Type 2 makes shareWebpage use scene 0.
                case 2: {
                    String imageUrl = resp.data.img;
                    this.sharePopup.shareWebpage(resp.data.title, resp.data.describe, resp.data.url, 2);
                    break;
                }
                case 3: {
                    String imageUrl = resp.data.img;
                    String describe = resp.data.describe;
                    String url = resp.data.url;
                    com.sina.weibo.sdk.api.WeiboMultiMessage weiboMessage = new com.sina.weibo.sdk.api.WeiboMultiMessage();
                    if(!TextUtils.isEmpty(describe)) {
                        TextObject textObject = new TextObject();
                        // The URL is appended with no separator, so description "Hi" and url "u"
                        // give "Hiu". With an empty description only a toast is shown, and the
                        // message is sent without text.
                        textObject.text = describe + url;
                        weiboMessage.textObject = textObject;
                    } else {
                        ShowUtils.showToast(this.sharePopup.context, "\u5206\u4EAB\u5185\u5BB9\u4E0D\u80FD\u4E3A\u7A7A");
                    }

                    ImageObject imageObject = new ImageObject();
                    // The image is the app icon from getShareBitmap, not the server's img.
                    imageObject.setImageObject(this.sharePopup.getShareBitmap());
                    weiboMessage.imageObject = imageObject;
                    com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest request = new com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest();
                    // The current time in milliseconds serves as the transaction id.
                    request.transaction = String.valueOf(System.currentTimeMillis());
                    request.multiMessage = weiboMessage;
                    // When isWeiboAppInstalled() is false, the four-argument send is used and its outcome arrives in
                    // WeiboShareCallback.
                    if(this.sharePopup.weiboShareApi.isWeiboAppInstalled()) {
                        // With the Weibo app installed, the request goes to it and no callback is
                        // attached here.
                        this.sharePopup.weiboShareApi.sendRequest((Activity)this.sharePopup.context, request);
                    } else {
                        com.sina.weibo.sdk.api.share.IWeiboShareAPI shareApi = this.sharePopup.weiboShareApi;
                        Activity activity = (Activity)this.sharePopup.context;
                        com.sina.weibo.sdk.auth.AuthInfo authInfo = this.sharePopup.weiboAuthInfo;
                        WeiboShareCallback shareCallback = new WeiboShareCallback(this.sharePopup);
                        shareApi.sendRequest(activity, request, "", shareCallback);
                    }
                    break;
                }
                case 4:
                    // Type 4 takes shareQQ's QQ branch, with img passed as a single image URL.
                    this.sharePopup.shareQQ(resp.data.img, resp.data.title, resp.data.describe, resp.data.url, this.shareType);
                    break;
                // Type 5 makes shareWebpage use scene 1.
                case 5: {
                    String imageUrl = resp.data.img;
                    this.sharePopup.shareWebpage(resp.data.title, resp.data.describe, resp.data.url, 5);
                    break;
                }
                // Type 6 takes shareQQ's Qzone branch. As the last case, it needs no break.
                case 6:
                    this.sharePopup.shareQQ(resp.data.img, resp.data.title, resp.data.describe, resp.data.url, this.shareType);
                }

                // Runs after whichever branch ran, once its SDK call has been made.
                this.sharePopup.dismiss();
            }
        }
    }
}
