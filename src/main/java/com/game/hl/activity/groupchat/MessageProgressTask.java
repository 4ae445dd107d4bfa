/*
 * Each Timer tick runs off the UI thread, so it only posts a ProgressUpdater to the adapter
 * activity's UI thread, carrying the holder, message and timer it reads.
 */
package com.game.hl.activity.groupchat;

import com.easemob.chat.EMMessage;

import java.util.Timer;
import java.util.TimerTask;

final class MessageProgressTask extends TimerTask {
	private GirlChatAdapter adapter;
	final ViewHolder holder;
	final EMMessage message;
	final Timer timer;

	MessageProgressTask(GirlChatAdapter adapter, ViewHolder holder,
			EMMessage message, Timer timer) {
		this.adapter = adapter;
		this.holder = holder;
		this.message = message;
		this.timer = timer;
	}

	@Override
	public final void run() {
		adapter.activity.runOnUiThread(new ProgressUpdater(this));
	}
}
