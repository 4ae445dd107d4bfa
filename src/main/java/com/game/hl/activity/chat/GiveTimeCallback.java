/*
 * Handles the reply to the give-free-time request sent from the talk button. Both paths close the
 * progress dialog first, and a failure also shows a gift-failed toast. A reply with code "200"
 * sets give_time to "0" on the fragment's chatSession, saves that session locally and has the
 * activity send a gift tip.
 */
package com.game.hl.activity.chat;

import com.game.hl.callback.ResponseCallback;
import com.game.hl.database.MesDBChatSessionManager;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.GiveFreeTimeResp;
import com.game.hl.utils.MesUtils;

import org.json.JSONObject;

final class GiveTimeCallback implements ResponseCallback {

    private ChatMoreFragment fragment;

    GiveTimeCallback(ChatMoreFragment chatMoreFragment) {
        fragment = chatMoreFragment;
    }

    @Override
    public final void onFailure(JSONObject response) {
        MesUtils.stopProgressDialog();
        MesUtils.showToast(fragment.getActivity(), "赠送失败");
    }

    @Override
    public final void onFinish(BaseResponseBean responeBean, String oldJsonResponse) {
        MesUtils.stopProgressDialog();
        // A null bean, or any code other than "200", just closes the dialog with no message.
        if (responeBean != null) {
            GiveFreeTimeResp resp = (GiveFreeTimeResp) responeBean;
            if (resp.code.equals("200")) {
                fragment.chatSession.give_time = "0";
                MesDBChatSessionManager.getInstance().saveChatSession(fragment.chatSession);
                fragment.chatActivity.sendGiftTip();
            }
        }
    }
}
