/*
 * Button listener for a prompt on EditProfileActivity: it dismisses the prompt first, then
 * finishes the activity, so the dialog is gone before its activity closes.
 */
package com.game.hl.activity.profile.edit;

import android.view.View;

import com.game.hl.dialog.PromptDialog;

final class DialogFinishListener implements View.OnClickListener {
    private EditProfileActivity activity;
    private PromptDialog dialog;
    
    DialogFinishListener(EditProfileActivity activity, PromptDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.finish();
    } /* onClick */

} /* DialogFinishListener */
