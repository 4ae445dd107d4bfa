package com.game.hl.activity.groupchat;

import com.easemob.chat.EMMessage;

final class ImageDoneRunnable implements Runnable {
    private ImageProgressCallback callback;

    ImageDoneRunnable(ImageProgressCallback paramImageProgressCallback) {
        this.callback = paramImageProgressCallback;
    }

    @Override
    public final void run() {
        // Only image rows have a progress overlay to hide. The list refresh below runs for every
        // type.
        if (this.callback.message.getType() == EMMessage.Type.IMAGE) {
            this.callback.viewHolder.progressBar.setVisibility(8);
            this.callback.viewHolder.progressText.setVisibility(8);
        }

        this.callback.adapter.notifyDataSetChanged();
    }
}
