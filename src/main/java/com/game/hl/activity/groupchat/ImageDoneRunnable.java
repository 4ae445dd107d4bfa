/*
 * Runs on the UI thread after an image transfer succeeds. For image messages it hides the row's
 * progress bar and text, and in every case it then asks the adapter to redraw the list.
 */
package com.game.hl.activity.groupchat;

import android.view.View;

import com.easemob.chat.EMMessage;

final class ImageDoneRunnable implements Runnable {
    private ImageProgressCallback callback;

    ImageDoneRunnable(ImageProgressCallback paramImageProgressCallback) {
        this.callback = paramImageProgressCallback;
    }

    @Override
    public final void run() {
        if (this.callback.message.getType() == EMMessage.Type.IMAGE) {
            this.callback.viewHolder.progressBar.setVisibility(View.GONE);
            this.callback.viewHolder.progressText.setVisibility(View.GONE);
        }

        this.callback.adapter.notifyDataSetChanged();
    }
}
