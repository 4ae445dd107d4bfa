/*
 * Hands the submitted sign text back to the screen that opened ServantSignActivity. Any non-null
 * bean counts as success, without reading a code: the result is RESULT_OK with the text under the
 * "sign" extra, and the activity finishes. A null bean only dismisses the HUD.
 */
package com.game.hl.activity.profile.edit;

import android.app.Activity;
import android.content.Intent;

import com.game.hl.activity.base.BaseActivity;
import com.game.hl.callback.ResponseCallback;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.utils.MesUtils;

import org.json.JSONObject;

final class SignResultCallback implements ResponseCallback {
    private ServantSignActivity activity;
    private String sign;
    
    SignResultCallback(ServantSignActivity activity, String sign) {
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
        	MesUtils.showToast(BaseActivity.mContext, "提交个人简介成功");
            // The result is set before finish so the caller receives the extra.
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("sign", sign));
            activity.finish();
        }
    } /* onFinish */

}  /* SignResultCallback */
