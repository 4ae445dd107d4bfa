/* Replacement of the IM SDK (com.easemob) for this project: the real SDK and its service can't be had, so messages go through the relay in the stub API server (stubserver.ImRelay). */
package com.easemob.chat;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages with one user (or in one chat room), oldest first. Of the stored ones, the newest PAGE are
 * shown at first (getMessage, getAllMessages, getMsgCount); loadMoreMsgFromDB shows older ones.
 */
public class EMConversation {
	public enum EMConversationType {
		Chat, ChatRoom
	}

	static final int PAGE = 20;

	private final String userName;
	private final EMConversationType type;
	private final List<EMMessage> messages = new ArrayList<EMMessage>();
	/** Index of the oldest shown message. */
	private int first;

	public EMConversation(String userName) {
		this(userName, EMConversationType.Chat);
	}

	EMConversation(String userName, EMConversationType type) {
		this.userName = userName;
		this.type = type;
	}

	public EMConversationType getType() {
		return type;
	}

	public String getUserName() {
		return userName;
	}

	/** The shown messages (a copy). */
	public synchronized List<EMMessage> getAllMessages() {
		return new ArrayList<EMMessage>(messages.subList(first, messages.size()));
	}

	/** All stored messages, shown or not. */
	public synchronized int getAllMsgCount() {
		return messages.size();
	}

	public synchronized int getMsgCount() {
		return messages.size() - first;
	}

	public synchronized EMMessage getLastMessage() {
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	/** The shown message at that position; it counts as read from now on. */
	public synchronized EMMessage getMessage(int position) {
		EMMessage message = messages.get(first + position);
		message.unread = false;
		return message;
	}

	public synchronized int getUnreadMsgCount() {
		int count = 0;
		for (EMMessage message : messages)
			if (message.unread)
				count++;
		return count;
	}

	public synchronized void resetUnreadMsgCount() {
		for (EMMessage message : messages)
			message.unread = false;
	}

	/** Adds the message at the end, unless the conversation holds it already. */
	public synchronized void addMessage(EMMessage message) {
		if (find(message.getMsgId()) == null)
			messages.add(message);
	}

	public synchronized void removeMessage(String msgId) {
		EMMessage message = find(msgId);
		if (message != null) {
			if (messages.indexOf(message) < first)
				first--;
			messages.remove(message);
		}
	}

	/** Shows up to pageSize messages older than startMsgId and returns them, oldest first (empty: none left). */
	public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
		int end = messages.indexOf(find(startMsgId));
		if (end < 0)
			return new ArrayList<EMMessage>();
		int start = Math.max(0, end - pageSize);
		first = Math.min(first, start);
		return new ArrayList<EMMessage>(messages.subList(start, end));
	}

	public List<EMMessage> loadMoreGroupMsgFromDB(String startMsgId, int pageSize) {
		return loadMoreMsgFromDB(startMsgId, pageSize);
	}

	synchronized EMMessage find(String msgId) {
		for (EMMessage message : messages)
			if (message.getMsgId().equals(msgId))
				return message;
		return null;
	}

	synchronized void clear() {
		messages.clear();
		first = 0;
	}

	/** After loading from storage: only the newest PAGE are shown. */
	synchronized void showNewest() {
		first = Math.max(0, messages.size() - PAGE);
	}

	synchronized JsonArray toJson() {
		JsonArray list = new JsonArray();
		for (EMMessage message : messages)
			list.add(message.toJson(true));
		return list;
	}
}
