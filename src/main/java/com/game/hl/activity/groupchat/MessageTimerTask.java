/*
 * Timer task that, each time it fires, posts a SendStatusRunnable built from itself to the UI
 * thread of the adapter's activity, carrying the adapter, view holder, message and timer for that
 * runnable.
 */
package com.game.hl.activity.groupchat;

import com.easemob.chat.EMMessage;

import java.util.Timer;
import java.util.TimerTask;

final class MessageTimerTask extends TimerTask
{
    final ChatMessageAdapter owner;

    final ViewHolder callback;

    final EMMessage message;

    final Timer timer;

    MessageTimerTask(ChatMessageAdapter adapter, ViewHolder caller, EMMessage msg, Timer timer)
    {
		this.owner = adapter;
        callback = caller;
		this.message = msg;
        this.timer = timer;
    }

    @Override
    public final void run()
    {
        SendStatusRunnable runnable = new SendStatusRunnable(this);
		owner.activity.runOnUiThread(runnable);
    }
}
