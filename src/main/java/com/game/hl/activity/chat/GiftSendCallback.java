/*
 * Handles the reply to a SendGiftReq from GiftPanel.sendGift. On success it updates the stored
 * balance and the label, hides the panel and previews the gift, downloading the icon first when no
 * local copy exists. Code 201 broadcasts a PAYACTION intent and loads quick goods before opening
 * recharge. Other codes just show the server message.
 */
package com.game.hl.activity.chat;

import android.content.Intent;
import android.view.View;

import com.game.hl.R;
import com.game.hl.callback.ResponseCallback;
import com.game.hl.cache.SystemConfigManager;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.Props;
import com.game.hl.entity.reponseBean.SendGiftResp;
import com.game.hl.session.UserSession;
import com.game.hl.utils.ImageUtils;
import com.game.hl.utils.MesUtils;

import org.json.JSONObject;

final class GiftSendCallback implements ResponseCallback {

    private GiftPanel panel;
    private Props gift;

    GiftSendCallback(GiftPanel panel, Props gift) {
        this.panel = panel;
        this.gift = gift;
    }

    @Override
    public final void onFailure(JSONObject requestData) {
        MesUtils.showToast(panel.activity,
                R.string.send_gift_fail);
        panel.activity.dissmisProgressHUD();
    }

    @Override
    public final void onFinish(BaseResponseBean resp,
                               String rawData) {
        // The indicator is hidden before the response is checked, so a null response clears it but
        // shows nothing.
        this.panel.activity.dissmisProgressHUD();
        if (resp != null) {
            SendGiftResp r = (SendGiftResp) resp;
            if (r.code.equals("200")) {
                MesUtils.showToast(panel.activity,
                        R.string.send_gift_ok);
                // The server's wealth value replaces the session balance, and the label is rebuilt
                // from the session.
                UserSession.getInstance().setWealth(
                        r.data.wealth);
                panel.walletText.setText("余额："
                        + UserSession.getInstance().getWealth() + "真心");

                panel.giftLayout.setVisibility(View.INVISIBLE);

                // An empty filepath means the icon has not been saved yet.
                // GiftIconDownloadCallback saves it and then starts the preview.
                if (MesUtils.isStringEmpty(gift.filepath)) {
                    ImageUtils.savePicUrlToLocal(gift.icon, panel.activity,
                            new GiftIconDownloadCallback(panel, gift));
                } else {
                    panel.previewGift(gift.filepath, gift);
                }
            } else if (r.code.equals("201")) {// 余额不足

                Intent rsbc = new Intent();
                // The broadcast carries rs=false to receivers registered for the PAYACTION action.
                rsbc.setAction("PAYACTION");
                rsbc.putExtra("rs", false);
                this.panel.activity.sendBroadcast(rsbc);
                if (r.msg != null) {
                    MesUtils.showToast(this.panel.activity, r.msg);
                }

                // RechargeRedirectCallback opens the recharge screen only when loading quick goods
                // finishes.
                SystemConfigManager.getInstance().loadQuickGoods(
                        new RechargeRedirectCallback(panel));
            } else {
                MesUtils.showToast(this.panel.activity, r.msg);
            }
        }
    }

}
