/*
 * Button listener that only dismisses its PromptDialog, with no effect on the activity that showed
 * it.
 */
package com.game.hl.activity.profile.edit;

import android.view.View;

import com.game.hl.dialog.PromptDialog;

final class DialogDismissListener implements View.OnClickListener {
    private PromptDialog dialog;

    DialogDismissListener(PromptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    } /* onClick */

} /* DialogDismissListener */
