/*
 * Shows the join-failure toast using the ChatRoomManager's current context, reached through the
 * callback that posted it.
 */
package com.game.hl.activity.groupchat.room;

import com.game.hl.utils.MesUtils;

final class ShowJoinFailToast implements Runnable {
	private RoomJoinCallback callback;

	ShowJoinFailToast(RoomJoinCallback callback) {
		this.callback = callback;
	}

	public final void run() {
		MesUtils.showToast(this.callback.manager.context,
				"加入聊天室失败,请检查你的网络状态!");
	}
}
