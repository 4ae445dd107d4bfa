/*
 * Closes the given PromptDialog and does nothing else, the same effect as DialogDismissListener
 * and DeleteCancelListener.
 */
package com.game.hl.activity.profile.edit;

import android.view.View;

import com.game.hl.dialog.PromptDialog;

final class DialogCloseListener implements View.OnClickListener {
    private PromptDialog dialog;
    
    DialogCloseListener(PromptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    } /* onClick */
} /* DialogCloseListener */
