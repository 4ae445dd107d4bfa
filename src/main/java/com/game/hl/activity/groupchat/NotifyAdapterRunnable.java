/*
 * Posted by MessageHandler for code 0, so that the adapter's notifyDataSetChanged runs on the UI
 * thread.
 */
package com.game.hl.activity.groupchat;

final class NotifyAdapterRunnable implements Runnable {
    private MessageHandler handler;

    NotifyAdapterRunnable(MessageHandler paramMessageHandler) {
        this.handler = paramMessageHandler;
    }

    @Override
    public final void run() {
        this.handler.adapter.notifyDataSetChanged();
    }
}
