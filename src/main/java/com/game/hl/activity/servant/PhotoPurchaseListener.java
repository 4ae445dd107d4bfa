/*
 * Handles the confirm and cancel buttons of the profile screen's pay dialog for one DBPhoto. Both
 * buttons first dismiss the dialog, and confirming starts a video or a photo purchase depending on
 * the dialog's mediaType.
 */
package com.game.hl.activity.servant;

import com.game.hl.dialog.BuyInfoListener;
import com.game.hl.database.DBPhoto;

final class PhotoPurchaseListener implements BuyInfoListener {
    private ServantInfoActivity activity;
    private DBPhoto photo;

    PhotoPurchaseListener(ServantInfoActivity activity, DBPhoto photo) {
        this.activity = activity;
        this.photo = photo;
    }


    @Override
    public final void onSure() {
        // The dialog is dismissed before its mediaType is read, so that field must still hold its
        // value after dismissal.
        ServantInfoActivity.dismissPhotoPayDialog(activity);
        // mediaType "2" buys the video by uid and status. Any other or null type buys this one photo.
        if (activity.photoPayDialog.mediaType != null && activity.photoPayDialog.mediaType.equals("2")) {
            ServantInfoActivity.buyVideo(activity, activity.uid, activity.status);
        } else {
            ServantInfoActivity.buyPhoto(activity, activity.uid, photo);
        }
    }

    @Override
    public final void onCancel() {
        ServantInfoActivity.dismissPhotoPayDialog(activity);
    }
}
