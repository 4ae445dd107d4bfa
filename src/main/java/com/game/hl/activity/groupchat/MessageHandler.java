/*
 * Handler for the chat adapter that switches on message.what. Code 0 redraws the list on the UI
 * thread, 1 jumps to the last row, and 2 jumps to the row index given in arg1. Any other code is
 * ignored.
 */
package com.game.hl.activity.groupchat;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {
    final ChatMessageAdapter adapter;

    MessageHandler(ChatMessageAdapter paramChatMessageAdapter) {
        this.adapter = paramChatMessageAdapter;
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            default:
                return;
            case 0:
                this.adapter.activity.runOnUiThread(new NotifyAdapterRunnable(this));
                return;
            case 1:
                // A null or empty list has no last row, so the selection is left alone. With 5
                // messages, row 4 is selected.
                if (this.adapter.messages != null && this.adapter.messages.size() > 0)
                    this.adapter.listView.setSelection(-1 + this.adapter.messages.size());
                return;
            case 2:
                int i = paramMessage.arg1;
                this.adapter.listView.setSelection(i);
                return;
        }
    }
}
