/*
 * Watches chat connection changes and, only on disconnect error code -1014, tells the application
 * about a conflicting login.
 */
package com.game.hl.chat;

import com.easemob.EMConnectionListener;
import com.game.hl.HaiLiaoApplication;

/**
 * Connection listener*/

public final class ConnectionStateListener implements EMConnectionListener {

	@Override
	public void onConnected() {
	}

	@Override
	public void onDisconnected(int error) {
		if (error == -1014) {
			HaiLiaoApplication.getInstance().onConflictLogin();
		}
	}

}
