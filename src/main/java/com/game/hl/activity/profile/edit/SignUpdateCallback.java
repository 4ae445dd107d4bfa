/*
 * Handles the reply to a sign update from ServantSignActivity, carrying the new text from the
 * caller. The HUD is dismissed on every path. On a 200 code the text is written into the
 * activity's servant info, the session profile is saved and the screen closes. A 401 code goes to
 * the logout check, and other codes show the server message. Toasts go through
 * BaseActivity.mContext.
 */
package com.game.hl.activity.profile.edit;

import com.game.hl.HaiLiaoApplication;
import com.game.hl.activity.base.BaseActivity;
import com.game.hl.callback.ResponseCallback;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.UpdateServantResp;
import com.game.hl.session.UserSession;
import com.game.hl.utils.MesUtils;

import org.json.JSONObject;

final class SignUpdateCallback implements ResponseCallback {
    private ServantSignActivity activity;
    /**
     * Applied to servantInfo only after the server answers 200.
     */
    private String sign;
    
    SignUpdateCallback(ServantSignActivity activity, String sign) {
        this.activity = activity;
        this.sign = sign;
    }

    @Override
    public void onFailure(JSONObject response) {
        MesUtils.showToast(BaseActivity.mContext, "提交个人简介失败");
        activity.dissmisProgressHUD();
    } /* onFailure */

    @Override
    public void onFinish(BaseResponseBean responseBean, String cacheJson) {
        activity.dissmisProgressHUD();
        if (responseBean != null) {
            UpdateServantResp resp = (UpdateServantResp)responseBean;   
            if (resp.code.equals("200")) {
                MesUtils.showToast(BaseActivity.mContext, "提交个人简介成功");           
                activity.servantInfo.sign = sign;
                UserSession.getInstance().profile.saveInfo();
                activity.finish();                
            } else if (resp.code.equals("401")) {
                HaiLiaoApplication.getInstance().handleLogoutCheck();
            } else {
            	MesUtils.showToast(BaseActivity.mContext, resp.msg);                
            }
        }
    } /* onFinish */
} /* SignUpdateCallback */
