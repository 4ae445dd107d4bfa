package com.game.hl.activity.profile;

import com.game.hl.callback.ResponseCallback;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.BindTelResp;
import com.game.hl.session.UserSession;
import com.game.hl.utils.MesUtils;

import org.json.JSONObject;

final class BindTelCallback
  implements ResponseCallback
{
  private BindingMobileActivity activity;

  BindTelCallback(BindingMobileActivity activity2)
  {
    this.activity = activity2;
  }

  public final void onFailure(JSONObject object)
  {
    this.activity.dissmisProgressHUD();
    this.activity.runOnUiThread(new ErrorDialogTask());
  }

  /**
   * Any non-null response shows the server's message; only a failure or a null response
   * brings up the network error dialog.
   */
  public final void onFinish(BaseResponseBean bean, String result)
  {
    this.activity.dissmisProgressHUD();
    if (bean != null)
    {
      BindTelResp resp = (BindTelResp)bean;
      MesUtils.showToast(this.activity, resp.msg);
      // The phone is now the account: the profile is loaded again and the screen closes.
      if (resp.code.equals("200"))
      {
        UserSession.getInstance().loadData(null);
        this.activity.finish();
      }
    }
    else
    {
      this.activity.runOnUiThread(new ErrorDialogTask());
    }
  }
}
