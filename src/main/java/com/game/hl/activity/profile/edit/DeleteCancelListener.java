/*
 * Cancel button of the photo-delete prompt: it only dismisses the prompt, leaving the photo and
 * the list untouched.
 */
package com.game.hl.activity.profile.edit;

import android.view.View;

import com.game.hl.dialog.PromptDialog;

final class DeleteCancelListener implements View.OnClickListener {
    private PromptDialog dialog;

    DeleteCancelListener(PromptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    } /* onClick */

} /* DeleteCancelListener */
