/*
 * Gallery button of the avatar dialog: closes the dialog, then starts ZCrop's gallery pick on the
 * owner's EditProfileActivity with both size arguments set to 480, matching the camera button.
 */
package com.game.hl.activity.profile.edit;

import android.view.View;

import com.game.hl.dialog.ChoiceDialog;
import com.game.hl.view.ZCrop.ZCrop;

final class GalleryCropClickListener implements View.OnClickListener {
    private AvatarPickerRunnable owner;
    private ChoiceDialog dialog;
    
    GalleryCropClickListener(AvatarPickerRunnable owner, ChoiceDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        ZCrop.activityPickImage(owner.activity, 480,
                480);
    } /* onClick */

} /* GalleryCropClickListener */
