/*
 * Runnable wrapper around the adapter's scheduleRefresh, so a refresh can be requested from a
 * posted task.
 */
package com.game.hl.activity.groupchat;

final class RefreshRunnable implements Runnable {
    private ChatMessageAdapter adapter;

    RefreshRunnable(ChatMessageAdapter paramChatMessageAdapter) {
        this.adapter = paramChatMessageAdapter;
    }

    @Override
    public final void run() {
        this.adapter.scheduleRefresh();
    }
}
