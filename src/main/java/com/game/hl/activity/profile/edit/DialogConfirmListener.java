package com.game.hl.activity.profile.edit;

import android.view.View;

import com.game.hl.dialog.PromptDialog;

/**
 * Confirm button of the logout prompt. It starts the logout, then closes the dialog.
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
    	EditProfileActivity.logout(activity);
        dialog.dismiss();
    } /* onClick */

} /* DialogConfirmListener */
