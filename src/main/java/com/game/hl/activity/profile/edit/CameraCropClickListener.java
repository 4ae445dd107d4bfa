/*
 * Camera button of the avatar dialog: closes the dialog, then starts ZCrop's camera pick on the
 * owner's EditProfileActivity.
 */
package com.game.hl.activity.profile.edit;

import android.view.View;

import com.game.hl.dialog.ChoiceDialog;
import com.game.hl.view.ZCrop.ZCrop;

final class CameraCropClickListener implements View.OnClickListener {
    private AvatarPickerRunnable owner;
    private ChoiceDialog dialog;
    
    CameraCropClickListener(AvatarPickerRunnable owner, ChoiceDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // Both size arguments are 480, the same values GalleryCropClickListener passes.
        ZCrop.activityCameraPickImage(owner.activity, 480, 
                480);
    } /* onClick */
} /* CameraCropClickListener */
