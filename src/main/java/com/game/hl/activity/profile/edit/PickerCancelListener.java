/*
 * Cancel button of the avatar dialog: it only dismisses the dialog and, unlike the photo-album
 * cancel listener, resets no photo type.
 */
package com.game.hl.activity.profile.edit;

import android.view.View;

import com.game.hl.dialog.ChoiceDialog;

final class PickerCancelListener implements View.OnClickListener {
    private ChoiceDialog dialog;
    
    PickerCancelListener(ChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    } /* onClick */

} /* PickerCancelListener */
