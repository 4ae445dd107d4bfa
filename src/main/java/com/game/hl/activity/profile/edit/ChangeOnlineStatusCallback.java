/*
 * Handles the reply to an online-state change made on ChangeOnlineStatusActivity, carrying the
 * requested state from the caller. The progress HUD is dismissed on every path. On a 200 code the
 * state is written into the activity's servant info, the session profile is saved and the screen
 * closes. A 401 code goes to the logout check, and other codes show the server message.
 */
package com.game.hl.activity.profile.edit;

import com.game.hl.HaiLiaoApplication;
import com.game.hl.R;
import com.game.hl.callback.ResponseCallback;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.UpdateUserInfoResp;
import com.game.hl.session.UserSession;
import com.game.hl.utils.MesUtils;

import org.json.JSONObject;

final class ChangeOnlineStatusCallback implements ResponseCallback {
    private ChangeOnlineStatusActivity activity;
    /**
     * The state that was sent; it is applied locally only after the server answers 200.
     */
    private String state;
    
    ChangeOnlineStatusCallback(ChangeOnlineStatusActivity activity, String state) {
        this.activity = activity;
        this.state = state;
    }

    @Override
    public void onFailure(JSONObject response) {
        MesUtils.showToast(activity, R.string.modify_fail);
        activity.dissmisProgressHUD();
    } /* onFailure */

    @Override
    public void onFinish(BaseResponseBean responseBean, String cacheJson) {
        activity.dissmisProgressHUD();
        if (responseBean != null) {
            UpdateUserInfoResp resp = (UpdateUserInfoResp)responseBean;   
            if (resp.code.equals("200")) {
                MesUtils.showToast(activity, "更改状态成功");           
                activity.servantInfo.online_state = state;
                UserSession.getInstance().profile.saveInfo();
                activity.finish();                
            } else if (resp.code.equals("401")) {
                HaiLiaoApplication.getInstance().handleLogoutCheck();
            } else {
            	MesUtils.showToast(activity, resp.msg);                
            }
        }
    } /* onFinish */

} /* ChangeOnlineStatusCallback */
