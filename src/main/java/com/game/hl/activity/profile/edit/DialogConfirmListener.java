package com.game.hl.activity.profile.edit;

import android.view.View;

import com.game.hl.dialog.PromptDialog;

/**
 * Confirm button of the save prompt. It starts the profile save, then closes the dialog.
 */
final class DialogConfirmListener implements View.OnClickListener {

    private EditProfileActivity activity;
    private PromptDialog dialog;
    
    DialogConfirmListener(EditProfileActivity activity, PromptDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
    	activity.handleSaveProfile();
        dialog.dismiss();
    } /* onClick */

} /* DialogConfirmListener */
