/*
 * Handles the reply to a user info update from EditProfileActivity. The HUD is dismissed first. On
 * a 200 code a success toast shows, EditProfileActivity.saveUpdatedUserInfo receives the reply and
 * the screen closes. A 401 code goes to the logout check, and other codes show the server message.
 * A null bean only dismisses the HUD.
 */
package com.game.hl.activity.profile.edit;

import com.game.hl.HaiLiaoApplication;
import com.game.hl.R;
import com.game.hl.callback.ResponseCallback;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.UpdateUserInfoResp;
import com.game.hl.utils.MesUtils;

import org.json.JSONObject;

final class UpdateUserInfoCallback implements ResponseCallback {
    private EditProfileActivity activity;
    
    UpdateUserInfoCallback(EditProfileActivity activity) {
        this.activity = activity;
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
                MesUtils.showToast(activity, R.string.modify_success);           
                // Saving runs before finish, while the activity passed to the helper is still
                // open.
                EditProfileActivity.saveUpdatedUserInfo(activity, resp);
                activity.finish();                
            } else if (resp.code.equals("401")) {
                HaiLiaoApplication.getInstance().handleLogoutCheck();
            } else {
            	MesUtils.showToast(activity, resp.msg);                
            }
        }
    } /* onFinish */

} /* UpdateUserInfoCallback */
