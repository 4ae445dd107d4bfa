/*
 * Handles the reply to a password change from ChangePwdActivity. On a 200 code it stores the new
 * token from the reply and the password captured at construction, then closes the screen. Any
 * other code, 401 included, only shows the server message, since this callback has no logout
 * branch.
 */
package com.game.hl.activity.profile.edit;

import com.game.hl.R;
import com.game.hl.callback.ResponseCallback;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.ModifyPwdResp;
import com.game.hl.session.UserSession;
import com.game.hl.utils.MesUtils;

import org.json.JSONObject;

final class ChangePwdCallback implements ResponseCallback {
    private ChangePwdActivity activity;
    /**
     * The password sent with the request, saved through UserSession only on a 200 reply.
     */
    private String password;
    
    ChangePwdCallback(ChangePwdActivity activity, String password) {
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void onFailure(JSONObject response) {
        MesUtils.showToast(activity, R.string.changepwd_fail);
        activity.dissmisProgressHUD();
    } /* onFailure */

    @Override
    public void onFinish(BaseResponseBean responseBean, String cacheJson) {
        activity.dissmisProgressHUD();
        if (responseBean != null) {
            ModifyPwdResp resp = (ModifyPwdResp)responseBean; 
            if (resp.code.equals("200")) {
                MesUtils.showToast(activity, R.string.changepwd_success);
                UserSession.getInstance().updateToken(resp.data.token);
                UserSession.savePassword(password);              
                activity.finish();                
            } else {
                MesUtils.showToast(activity, resp.msg);
            }
        }
    } /* onFinish */

} /* ChangePwdCallback */
