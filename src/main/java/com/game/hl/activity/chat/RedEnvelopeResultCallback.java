/*
 * Handles the reply to a RedEnvelopeReq, reaching GiftPanel through RedEnvelopeSender and
 * RedEnvelopeConfirmListener. The popup is dismissed on every outcome. On code 200 it shows a
 * toast, logs a TCAgent event, reports the amount to the listener and replaces the session balance
 * with the server's wealth.
 */
package com.game.hl.activity.chat;

import com.game.hl.callback.ResponseCallback;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.RedEnvelopeResp;
import com.game.hl.session.UserSession;
import com.game.hl.utils.MesUtils;
import com.tendcloud.tenddata.TCAgent;

import org.json.JSONObject;

final class RedEnvelopeResultCallback implements ResponseCallback {

    private RedEnvelopeSender parent;
    /**
     * The wealth sent, which is 50 times the number typed, as passed in by RedEnvelopeSender.
     */
    private int amount;

    RedEnvelopeResultCallback(RedEnvelopeSender parent, int amount) {
        this.parent = parent;
        this.amount = amount;
    }

    @Override
    public final void onFailure(JSONObject requestData) {
        parent.parent.panel.redEnvelopeDialog.dismiss();
        MesUtils.showToast(parent.parent.panel.activity,
                "赠送失败。网络连接不稳定");
    }

    @Override
    public final void onFinish(BaseResponseBean resp,
                               String rawData) {
        parent.parent.panel.redEnvelopeDialog.dismiss();
        // A null response only dismisses the popup, with no message.
        if (resp != null) {
            RedEnvelopeResp r = (RedEnvelopeResp) resp;
            if (r.code.equals("200")) {
                MesUtils.showToast(parent.parent.panel.activity,
                        "赠送成功");
                TCAgent.onEvent(parent.parent.panel.activity,
                        "确定赠送按钮点击成功");
                if (parent.parent.panel.listener != null) {
                    parent.parent.panel.listener.onRedEnvelopeSent(amount);
                }

                UserSession.getInstance().setWealth(
                        r.data.wealth);
                parent.parent.panel.walletText.setText("余额："
                        + UserSession.getInstance().getWealth() + "真心");
            } else {
                // Non-200 codes show the server message and leave the balance unchanged.
                MesUtils.showToast(parent.parent.panel.activity,
                        r.msg);
            }
        }
    }
}
