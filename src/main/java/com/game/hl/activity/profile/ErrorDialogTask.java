/*
 * Shows a prompt dialog saying that binding failed. BindTelCallback posts it on a failure or a
 * null response.
 */
package com.game.hl.activity.profile;

import com.game.hl.activity.base.BaseActivity;
import com.game.hl.dialog.PromptDialog;

final class ErrorDialogTask
  implements Runnable
{
  public final void run()
  {
    PromptDialog promptDialog = new PromptDialog(BaseActivity.mContext, "提示", "绑定手机号失败，检查一下你的网络");
    promptDialog.setSureText("确定");
    promptDialog.setSureListener(new DialogDismissListener(promptDialog));
    promptDialog.show();
  }
}
