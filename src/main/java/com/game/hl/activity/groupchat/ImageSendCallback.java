/*
 * Send callback for an image message. Upload progress is posted to the UI thread as percentage
 * text in the row. On success the message goes to the activity's onMessageReceived before the
 * adapter's scheduleRefresh, and an error only schedules the refresh.
 */
package com.game.hl.activity.groupchat;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

final class ImageSendCallback implements EMCallBack {
    private ChatMessageAdapter adapter;

    private EMMessage message;

    final ViewHolder viewHolder;

    ImageSendCallback(ChatMessageAdapter paramChatMessageAdapter, EMMessage paramEMMessage, ViewHolder paramViewHolder) {
        this.adapter = paramChatMessageAdapter;
        this.message = paramEMMessage;
        this.viewHolder = paramViewHolder;
    }

    @Override
    public final void onError(int paramInt, String paramString) {
        this.adapter.scheduleRefresh();
    }

    @Override
    public final void onProgress(int paramInt, String paramString) {
        this.adapter.activity.runOnUiThread(new UploadProgressRunnable(this, paramInt));
    }

    @Override
    public final void onSuccess() {
        // The activity handles the sent message first, and only then is the refresh scheduled.
        this.adapter.activity.onMessageReceived(this.message);
        this.adapter.scheduleRefresh();
    }
}
