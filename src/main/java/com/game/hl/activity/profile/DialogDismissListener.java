/*
 * Click listener that dismisses its prompt dialog; ErrorDialogTask sets it as the confirm action.
 */
package com.game.hl.activity.profile;

import android.view.View;

import com.game.hl.dialog.PromptDialog;

final class DialogDismissListener
  implements View.OnClickListener
{
  private PromptDialog dialog;

  DialogDismissListener(PromptDialog promptDialog)
  {
    this.dialog = promptDialog;
  }

  public final void onClick(View view)
  {
    this.dialog.dismiss();
  }
}
