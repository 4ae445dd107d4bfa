/*
 * Handles the server's reply to the authentication submit for AuthentActivity. A failure shows the
 * fail toast and closes the screen. A reply with code "200" shows the success toast, marks the
 * session's auth info and loaded flags, and closes the screen. Any other code only hides the
 * progress HUD, leaving the screen open with no message.
 */
package com.game.hl.activity.profile.auth;

import com.game.hl.R;
import com.game.hl.callback.ResponseCallback;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.ServantApplyResp;
import com.game.hl.session.UserSession;
import com.game.hl.utils.MesUtils;

import org.json.JSONObject;

final class ApplyResultCallback implements ResponseCallback{
  private AuthentActivity activity;
  
  ApplyResultCallback(AuthentActivity activity){
    this.activity = activity;
  }
  
  @Override
  public final void onFailure(JSONObject errorResponse) {
    MesUtils.showToast(this.activity, R.string.authent_fail);
    this.activity.finish();
    this.activity.dissmisProgressHUD();
  }



  @Override
  public final void onFinish(BaseResponseBean responseBean, String rawResponse) {
    this.activity.dissmisProgressHUD();
    if (responseBean == null) {
      return;
    }
    
    // The cast holds only when the request was sent with ServantApplyResp as its response class.
    ServantApplyResp resp = (ServantApplyResp) responseBean;
    if (resp.code.equals("200")) {
      MesUtils.showToast(this.activity, R.string.authent_success);
      UserSession.getInstance().markAuthInfoFlag();
      UserSession.getInstance().dataLoaded = true;
      this.activity.finish();
      return;
    }
  }
}
