/*
 * Handles the server reply to a paid chat application made from PayMoneyActivity for one chosen
 * Props item. A failure shows a toast and hides the progress HUD. A reply with code 200 stores the
 * new wealth in UserSession, broadcasts PAYACTION with rs=true, passes the data to
 * onApplyChatSuccess and finishes the activity. Any other code broadcasts rs=false with the
 * chatUid and opens the recharge screen, and the activity stays open.
 */
package com.game.hl.activity.servant;

import android.content.Intent;

import com.game.hl.R;
import com.game.hl.activity.base.BaseActivity;
import com.game.hl.activity.recharge.RechargeLauncher;
import com.game.hl.callback.ResponseCallback;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.Props;
import com.game.hl.entity.reponseBean.UserApplyChatResp;
import com.game.hl.session.UserSession;
import com.game.hl.utils.MesUtils;

import org.json.JSONObject;

final class PayMoneyCallback implements ResponseCallback {
    private PayMoneyActivity activity;
    private Props props;

    PayMoneyCallback(PayMoneyActivity activity, Props props) {
        this.activity = activity;
        this.props = props;
    }


    @Override
    public final void onFailure(JSONObject result) {
        MesUtils.showToast(activity, R.string.buygood_fail);
        activity.dissmisProgressHUD();
    }

    @Override
    public final void onFinish(BaseResponseBean res, String resultString) {
        // The HUD is hidden before res is checked, so a null response changes nothing else on
        // screen.
        activity.dissmisProgressHUD();
        if (res != null) {
            // The cast relies on the request having been parsed into UserApplyChatResp, and code
            // is compared as a string, so it must be exactly "200".
            UserApplyChatResp ccRes = (UserApplyChatResp) res;
            if (ccRes.code.equals("200")) {
                Intent payIntent = new Intent();
                payIntent.setAction("PAYACTION");
                UserSession.getInstance().setWealth(ccRes.data.wealth);
                payIntent.putExtra("rs", true);
                activity.sendBroadcast(payIntent);
                // Both branches call onApplyChatSuccess. Only a non-renewal hands chatUid and serviceUid
                // back with result code 1.
                if (activity.renewal) {
                    PayMoneyActivity.onApplyChatSuccess(props, activity.chatUid, ccRes.data);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("chatUid", activity.chatUid);
                    intent.putExtra("serviceUid", ccRes.data.sid);
                    PayMoneyActivity.onApplyChatSuccess(props, activity.chatUid, ccRes.data);
                    activity.setResult(1, intent);
                }
                activity.finish();
            } else {
                Intent payIntent = new Intent();
                payIntent.setAction("PAYACTION");
                payIntent.putExtra("rs", false);
                // Only the failure broadcast carries chatUid alongside rs.
                payIntent.putExtra("chatUid", activity.chatUid);
                activity.sendBroadcast(payIntent);
                RechargeLauncher launcher = new RechargeLauncher(BaseActivity.mContext);
                launcher.launchWithLabel("充值");
            }
        }

    }
}
