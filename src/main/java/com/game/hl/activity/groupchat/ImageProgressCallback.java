/*
 * Transfer callback for one message and its row. Each image progress value is posted to the UI
 * thread as percentage text, and success posts a task that hides the progress views and redraws
 * the list. Both updates go through runOnUiThread, so they touch views only on the UI thread.
 */
package com.game.hl.activity.groupchat;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

final class ImageProgressCallback implements EMCallBack {
    final ChatMessageAdapter adapter;
    final EMMessage message;
    final ViewHolder viewHolder;

    ImageProgressCallback(ChatMessageAdapter paramChatMessageAdapter, EMMessage paramEMMessage, ViewHolder paramViewHolder) {
        this.adapter = paramChatMessageAdapter;
        this.message = paramEMMessage;
        this.viewHolder = paramViewHolder;
    }

    @Override
    public final void onError(int paramInt, String paramString) {

    }

    @Override
    public final void onProgress(int progress, String paramString) {
        // Only image messages get percentage updates; for other types the post is skipped
        // entirely.
        if (this.message.getType() == EMMessage.Type.IMAGE)
            this.adapter.activity.runOnUiThread(new ProgressTextRunnable(this, progress));
    }

    @Override
    public final void onSuccess() {
        this.adapter.activity.runOnUiThread(new ImageDoneRunnable(this));
    }
}
