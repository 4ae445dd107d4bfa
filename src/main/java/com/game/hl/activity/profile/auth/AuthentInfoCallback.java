/*
 * Receives the stored authentication details for AuthentActivity. On success it keeps the response
 * in the activity's authentInfo and posts showAuthentInfo to the UI thread. On failure it hides
 * the HUD and shows a toast.
 */
package com.game.hl.activity.profile.auth;

import com.game.hl.activity.base.BaseActivity;
import com.game.hl.callback.ResponseCallback;
import com.game.hl.entity.reponseBean.AuthentServantResp;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.utils.MesUtils;

import org.json.JSONObject;

final class AuthentInfoCallback implements ResponseCallback{
  final AuthentActivity activity;
  
  AuthentInfoCallback(AuthentActivity activity){
    this.activity = activity;
  }
  
  @Override
  public final void onFailure(JSONObject errorResponse) {
    this.activity.dissmisProgressHUD();
    MesUtils.showToast(BaseActivity.mContext, "获取认证信息失败");
  }

  @Override
  public final void onFinish(BaseResponseBean responseBean, String rawResponse) {
    this.activity.dissmisProgressHUD();

    if (responseBean == null) {
      return;
    }

    this.activity.authentInfo = (AuthentServantResp) responseBean;

    // A response without a head image URL counts as no stored info, so authentInfo is cleared and
    // showAuthentInfo sees null.
    if (this.activity.authentInfo != null && MesUtils.isStringEmpty(this.activity.authentInfo.data.auth_head)) {
      this.activity.authentInfo = null;
    }

    this.activity.runOnUiThread(new ShowAuthentInfoRunnable(this));
  }

}
