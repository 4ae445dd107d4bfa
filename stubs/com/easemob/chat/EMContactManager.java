/* Replacement of the IM SDK (com.easemob) for this project: the real SDK and its service can't be had, so messages go through the relay in the stub API server (stubserver.ImRelay). */
package com.easemob.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** The user's blacklist: kept here and on the relay, which drops chat messages from users on it. */
public class EMContactManager {
	private static final EMContactManager instance = new EMContactManager();
	private final Set<String> blackList = new LinkedHashSet<String>();

	public static EMContactManager getInstance() {
		return instance;
	}

	/** Blocks messages from the user (both: also to the user; the app only blocks receiving). */
	public void addUserToBlackList(String username, boolean both) {
		synchronized (blackList) {
			blackList.add(username);
		}
		Relay.post("im/blacklist", "user", EMChatManager.getInstance().getCurrentUser(), "target", username, "add", "1");
	}

	public void deleteUserFromBlackList(String username) {
		synchronized (blackList) {
			blackList.remove(username);
		}
		Relay.post("im/blacklist", "user", EMChatManager.getInstance().getCurrentUser(), "target", username, "add", "0");
	}

	public List<String> getBlackListUsernames() {
		synchronized (blackList) {
			return new ArrayList<String>(blackList);
		}
	}

	/** The list the relay gave at login (null: logged out). */
	void setBlackList(JsonArray users) {
		synchronized (blackList) {
			blackList.clear();
			if (users != null)
				for (JsonElement user : users)
					blackList.add(user.getAsString());
		}
	}
}
