/* Replacement of the IM SDK (com.easemob) for this project: the real SDK and its service can't be had, so messages go through the relay in the stub API server (stubserver.ImRelay). */
package com.easemob.chat;

import java.util.List;

/** A chat room as the relay knows it. */
public class EMChatRoom {
	private final List<String> members;

	EMChatRoom(List<String> members) {
		this.members = members;
	}

	public List<String> getMembers() {
		return members;
	}
}
