/*
 * Handles the send-code response and dismisses the progress HUD in every path. On code 200 it
 * blocks further sends and starts the countdown; on other codes it shows the server's message.
 */
package com.game.hl.activity.profile;

import com.game.hl.R;
import com.game.hl.callback.ResponseCallback;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.SendCodeResp;
import com.game.hl.utils.MesUtils;

import org.json.JSONObject;

import java.util.Timer;

final class SendCodeCallback
  implements ResponseCallback
{
  private BindingMobileActivity activity;

  SendCodeCallback(BindingMobileActivity activity2)
  {
    this.activity = activity2;
  }

  public final void onFailure(JSONObject object)
  {
    MesUtils.showToast(this.activity, "发送失败");
    this.activity.dissmisProgressHUD();
  }

  public final void onFinish(BaseResponseBean bean, String result)
  {
    this.activity.dissmisProgressHUD();
    if (bean != null)
    {
      SendCodeResp resp = (SendCodeResp)bean;
      if (resp.code.equals("200"))
      {
        MesUtils.showToast(this.activity, R.string.send_regist_code_success);
        this.activity.canSendCode = false;
        // a cancelled Timer or TimerTask cannot be scheduled again
        this.activity.timer = new Timer();
        this.activity.countdownTask = new CountdownTask(this.activity);
        // The first tick comes after one second, then one each second; starting from 60, sending
        // is enabled again after 61 ticks.
        this.activity.timer.schedule(this.activity.countdownTask, 1000L, 1000L);
      }
      else
      {
        MesUtils.showToast(this.activity, resp.msg);
      }
    }
  }
}
