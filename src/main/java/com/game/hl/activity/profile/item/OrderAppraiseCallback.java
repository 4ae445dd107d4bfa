/*
 * Handles the server reply to posting a chat evaluation, using the text and level captured when
 * the request was built. On code "200" it shows a success toast and writes state "1", the content
 * and the level into the session's cached chatAssesses entry at the activity's orderIndex. It then
 * returns that index as "pos" with result code 1 and finishes. A "401" goes to token-error
 * handling without finishing, and other codes show msg and finish.
 */
package com.game.hl.activity.profile.item;

import android.content.Intent;

import com.game.hl.R;
import com.game.hl.activity.base.BaseActivity;
import com.game.hl.callback.ResponseCallback;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.ChatAsscessResp;
import com.game.hl.session.UserSession;
import com.game.hl.utils.MesUtils;

import org.json.JSONObject;

final class OrderAppraiseCallback implements ResponseCallback {

    OrderAppraiseCallback(OrderAppraiseActivity activity, String content, String level) {
        this.activity = activity;
        this.content = content;
        this.level = level;
    }

    private OrderAppraiseActivity activity;
    private String content;
    private String level;

    @Override
    public final void onFailure(JSONObject reponseJson) {
        activity.dissmisProgressHUD();
    }

    @Override
    public final void onFinish(BaseResponseBean responseBean, String responseString) {
        activity.dissmisProgressHUD();
        if (responseBean != null) {
            ChatAsscessResp chatAsscessResp = (ChatAsscessResp) responseBean;
            if (chatAsscessResp.code.equals("200")) {//请求成功
                MesUtils.showToast(BaseActivity.mContext, R.string.sendchatassess_success);
                // Only an orderIndex other than -1 updates the cache and sets a result; with -1
                // the screen still finishes, but no result is set here. The index must lie within
                // chatAssesses, or get throws.
                if (Integer.valueOf(activity.orderIndex) != null && !"".equals(activity.orderIndex) && activity.orderIndex != -1) {
                    UserSession.getInstance().chatAssesses.get(activity.orderIndex).state = "1";
                    UserSession.getInstance().chatAssesses.get(activity.orderIndex).content = content;
                    UserSession.getInstance().chatAssesses.get(activity.orderIndex).level = level;
                    Intent intent = new Intent();
                    intent.putExtra("pos", activity.orderIndex);
                    activity.setResult(1, intent);
                }
                activity.finish();
            } else if (chatAsscessResp.code.equals("401")) {//token错误
                activity.requsetTokenError();
            } else {//返回错误消息
                MesUtils.showToast(BaseActivity.mContext, chatAsscessResp.msg);
                activity.finish();
            }
        }
    }
}
