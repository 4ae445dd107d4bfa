/*
 * Marks an image message SUCCESS when its thumbnail download finishes; errors are only logged, so
 * the message keeps the INPROGRESS status DownloadCallback gave it, and progress reports are
 * ignored.
 */
package com.game.hl.activity.groupchat.room;

import android.util.Log;

import com.easemob.chat.EMCloudOperationCallback;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Status;

final class ImageDownloadCallback implements EMCloudOperationCallback {
    private EMMessage message;

    ImageDownloadCallback(EMMessage message) {
        this.message = message;
    }

    public final void onError(String result) {
        Log.i("onError", result);
    }

    public final void onProgress(int progress) {
    }

    public final void onSuccess(String result) {
        Log.i("onSuccess", result);
        message.status = Status.SUCCESS;
    }
}
