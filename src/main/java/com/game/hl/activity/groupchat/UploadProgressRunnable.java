/*
 * Writes one upload progress value from the image send callback into the row's progress text as a
 * percentage; for example, 75 becomes 75%.
 */
package com.game.hl.activity.groupchat;

final class UploadProgressRunnable implements Runnable {
    private ImageSendCallback callback;
    private int progress;

    UploadProgressRunnable(ImageSendCallback paramImageSendCallback, int paramInt) {
        this.callback = paramImageSendCallback;
        this.progress = paramInt;
    }

    @Override
    public final void run() {
        this.callback.viewHolder.progressText.setText(this.progress + "%");
    }
}
