package com.game.hl.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.game.hl.activity.groupchat.room.ChatRoomManager;

/**
 * Watches CLOSE_SYSTEM_DIALOGS for the home key (reason "homekey"): the app goes to the
 * background, so the floating chat-room head is closed (MainActivity.onResume shows it again).
 */
public class HomeWatcherReceiver extends BroadcastReceiver {
	private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
	private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
				&& SYSTEM_DIALOG_REASON_HOME_KEY.equals(intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY))) {
			ChatRoomManager.getInstance().closeRoomHead();
		}
	}
}
