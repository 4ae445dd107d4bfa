/*
 * Confirm button of the photo-delete prompt: it dismisses the prompt, then asks
 * ServantAddPhotoActivity to delete the photo and list position held by the DeletePhotoRunnable
 * that built the prompt.
 */
package com.game.hl.activity.profile.edit;

import android.view.View;

import com.game.hl.dialog.PromptDialog;

final class DeleteConfirmListener implements View.OnClickListener {
    private DeletePhotoRunnable owner;
    private PromptDialog dialog;

    DeleteConfirmListener(DeletePhotoRunnable owner, PromptDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        owner.activity.deletePhoto(owner.photo, owner.position);
    } /* onClick */

} /* DeleteConfirmListener */
