/*
 * Shows one image progress value as percent text in the row's progress view on the UI thread; for
 * example, 42 becomes 42%.
 */
package com.game.hl.activity.groupchat;

final class ProgressTextRunnable implements Runnable {
    private ImageProgressCallback callback;
    private int progress;

    ProgressTextRunnable(ImageProgressCallback paramImageProgressCallback, int paramInt) {
        this.callback = paramImageProgressCallback;
        this.progress = paramInt;
    }

    @Override
    public final void run() {
        this.callback.viewHolder.progressText.setText(this.progress + "%");
    }
}
