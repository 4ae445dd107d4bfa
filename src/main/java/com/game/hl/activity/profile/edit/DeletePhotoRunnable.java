/*
 * Shows the yes/no prompt before a photo delete. The confirm listener reads this runnable's
 * activity, photo and position, and the cancel listener only closes the prompt.
 */
package com.game.hl.activity.profile.edit;

import com.game.hl.database.DBPhoto;
import com.game.hl.dialog.PromptDialog;

final class DeletePhotoRunnable implements Runnable {
    final ServantAddPhotoActivity activity;
    final DBPhoto photo;
    /**
     * Index of the photo in the adapter list at the time of the long-press.
     */
    final int position;

    DeletePhotoRunnable(ServantAddPhotoActivity activity, DBPhoto photo, int position) {
        this.activity = activity;
        this.photo = photo;
        this.position = position;
    }

    @Override
    public void run() {
        PromptDialog deleteDialog = new PromptDialog(activity, "提示", "确定删除此照片吗？");
        deleteDialog.setSureText("确定");
        deleteDialog.setSureListener(new DeleteConfirmListener(this, deleteDialog));
        deleteDialog.setCancelText("取消");
        deleteDialog.setCancelListener(new DeleteCancelListener(deleteDialog));
        deleteDialog.show();
    } /* run */

} /* DeletePhotoRunnable */
