package com.game.hl.activity.profile.edit;

import com.game.hl.R;
import com.game.hl.callback.ResponseCallback;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.utils.MesUtils;

import org.json.JSONObject;

/**
 * Result of the logout request. Any reply logs out locally and closes the editor; a failed
 * request keeps the user logged in.
 */
final class LogoutCallback implements ResponseCallback {
    private EditProfileActivity activity;

    LogoutCallback(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(JSONObject response) {
        activity.dissmisProgressHUD();
        MesUtils.showToast(activity, R.string.onfailure);
    } /* onFailure */

    @Override
    public void onFinish(BaseResponseBean responseBean, String cacheJson) {
        activity.dissmisProgressHUD();
        if (responseBean != null) {
            EditProfileActivity.finishAfterLogout(activity);
        }
    } /* onFinish */

} /* LogoutCallback */
