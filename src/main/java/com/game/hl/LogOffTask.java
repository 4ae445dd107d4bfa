/*
 * Runs on the UI thread after logout: it leaves the chat room, refreshes the main activity's tabs,
 * then broadcasts the logoff intent.
 */
package com.game.hl;

import android.content.Intent;

import com.game.hl.activity.groupchat.room.ChatRoomManager;

final class LogOffTask implements Runnable {
	private HaiLiaoApplication app;

	LogOffTask(HaiLiaoApplication app) {
		this.app = app;
	}

	@Override
	public final void run() {
		
		ChatRoomManager.getInstance().exitRoom();	 //退出房间
		
		app.mainActivity.refreshTabState();
		
		Intent intent = new Intent("Receive_BroadCast_LogOff");
		app.appContext.sendBroadcast(intent);
	}

}
