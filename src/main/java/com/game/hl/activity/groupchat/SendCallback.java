/*
 * Send callback for a chat message. Success passes the message to the activity's onMessageReceived
 * and then schedules an adapter refresh. An error only schedules the refresh, and progress reports
 * are ignored.
 */
package com.game.hl.activity.groupchat;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

final class SendCallback implements EMCallBack {
    private ChatMessageAdapter adapter;

    private EMMessage message;

    SendCallback(ChatMessageAdapter paramChatMessageAdapter, EMMessage paramEMMessage) {
        this.adapter = paramChatMessageAdapter;
        this.message = paramEMMessage;
    }

    @Override
    public final void onError(int paramInt, String paramString) {
        this.adapter.scheduleRefresh();
    }

    @Override
    public final void onProgress(int paramInt, String paramString) {
    }

    @Override
    public final void onSuccess() {
        // Both outcomes schedule a refresh, so the row is redrawn whether the send worked or
        // failed.
        this.adapter.activity.onMessageReceived(this.message);
        this.adapter.scheduleRefresh();
    }
}
