/* Replacement of the IM SDK (com.easemob) for this project: the real SDK and its service can't be had, so messages go through the relay in the stub API server (stubserver.ImRelay). */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A chat message. On the relay and in storage it is the JSON object of toJson: id, from, to, time, chatType,
 * type, attrs {key: string|int|boolean}, and by body: text (TXT), action (CMD), url, thumb (IMAGE), length (VOICE).
 */
public class EMMessage {
	public enum Type {
		TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD
	}

	public enum ChatType {
		Chat, GroupChat, ChatRoom
	}

	public enum Direct {
		SEND, RECEIVE
	}

	public enum Status {
		SUCCESS, FAIL, INPROGRESS, CREATE
	}

	public Direct direct;
	public volatile Status status = Status.CREATE;
	public boolean isAcked;
	/** Upload progress of a sent file, 0..100. */
	public volatile int progress;
	boolean isDelivered;
	boolean listened;
	/** A received message not yet shown: counts in its conversation's unread count. */
	boolean unread;

	private final Type type;
	private ChatType chatType = ChatType.Chat;
	private MessageBody body;
	private String from;
	private String to;
	private String msgId = UUID.randomUUID().toString();
	private long msgTime = System.currentTimeMillis();
	private final Map<String, Object> attributes = new HashMap<String, Object>();

	private EMMessage(Type type, Direct direct) {
		this.type = type;
		this.direct = direct;
	}

	/** A new message from the logged-in user. */
	public static EMMessage createSendMessage(Type type) {
		EMMessage message = new EMMessage(type, Direct.SEND);
		message.from = EMChatManager.getInstance().getCurrentUser();
		return message;
	}

	public static EMMessage createReceiveMessage(Type type) {
		EMMessage message = new EMMessage(type, Direct.RECEIVE);
		message.unread = true;
		return message;
	}

	public void addBody(MessageBody body) {
		this.body = body;
	}

	public MessageBody getBody() {
		return body;
	}

	public Type getType() {
		return type;
	}

	public ChatType getChatType() {
		return chatType;
	}

	public void setChatType(ChatType chatType) {
		this.chatType = chatType;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	/** The user (or chat room) the message goes to. */
	public void setReceipt(String to) {
		this.to = to;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public void setMsgTime(long msgTime) {
		this.msgTime = msgTime;
	}

	public synchronized void setAttribute(String key, String value) {
		attributes.put(key, value);
	}

	public synchronized void setAttribute(String key, int value) {
		attributes.put(key, value);
	}

	public synchronized void setAttribute(String key, boolean value) {
		attributes.put(key, value);
	}

	/** The attribute as text; throws EaseMobException when the message has no such attribute. */
	public synchronized String getStringAttribute(String key) {
		Object value = attributes.get(key);
		if (value == null)
			throw new EaseMobException(404, "no attribute " + key);
		return value.toString();
	}

	public synchronized String getStringAttribute(String key, String def) {
		Object value = attributes.get(key);
		return value == null ? def : value.toString();
	}

	public synchronized int getIntAttribute(String key, int def) {
		Object value = attributes.get(key);
		if (value instanceof Integer)
			return (Integer) value;
		try {
			return Integer.parseInt(String.valueOf(value).trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public synchronized boolean getBooleanAttribute(String key, boolean def) {
		Object value = attributes.get(key);
		if (value instanceof Boolean)
			return (Boolean) value;
		return value instanceof String ? Boolean.parseBoolean((String) value) : def;
	}

	public boolean isListened() {
		return listened;
	}

	public void setListened(boolean listened) {
		this.listened = listened;
	}

	public void setAcked(boolean acked) {
		isAcked = acked;
	}

	public void setDelivered(boolean delivered) {
		isDelivered = delivered;
	}

	/** The message as JSON; local adds what only this device keeps (direction, status, local file, flags). */
	synchronized JsonObject toJson(boolean local) {
		JsonObject o = new JsonObject();
		o.addProperty("id", msgId);
		o.addProperty("from", from);
		o.addProperty("to", to);
		o.addProperty("time", msgTime);
		o.addProperty("chatType", chatType.name());
		o.addProperty("type", type.name());
		JsonObject attrs = new JsonObject();
		for (Map.Entry<String, Object> a : attributes.entrySet()) {
			Object v = a.getValue();
			attrs.add(a.getKey(), v instanceof Boolean ? new JsonPrimitive((Boolean) v)
					: v instanceof Integer ? new JsonPrimitive((Integer) v) : new JsonPrimitive(v.toString()));
		}
		o.add("attrs", attrs);
		if (body instanceof TextMessageBody) {
			o.addProperty("text", ((TextMessageBody) body).getMessage());
		} else if (body instanceof CmdMessageBody) {
			o.addProperty("action", ((CmdMessageBody) body).action);
		} else if (body instanceof FileMessageBody) {
			o.addProperty("url", ((FileMessageBody) body).remoteUrl);
			if (body instanceof ImageMessageBody)
				o.addProperty("thumb", ((ImageMessageBody) body).thumbnailUrl);
			if (body instanceof VoiceMessageBody)
				o.addProperty("length", ((VoiceMessageBody) body).length);
			if (local)
				o.addProperty("local", ((FileMessageBody) body).localUrl);
		}
		if (local) {
			o.addProperty("direct", direct.name());
			o.addProperty("status", status.name());
			o.addProperty("acked", isAcked);
			o.addProperty("delivered", isDelivered);
			o.addProperty("listened", listened);
			o.addProperty("unread", unread);
		}
		return o;
	}

	/** A message from toJson(local); one that came over the relay is a received, unread one. */
	static EMMessage fromJson(JsonObject o, boolean local) {
		Type type = Type.valueOf(text(o, "type", "TXT"));
		EMMessage m = new EMMessage(type, local ? Direct.valueOf(text(o, "direct", "RECEIVE")) : Direct.RECEIVE);
		m.msgId = text(o, "id", m.msgId);
		m.from = text(o, "from", null);
		m.to = text(o, "to", null);
		m.msgTime = o.has("time") ? o.get("time").getAsLong() : m.msgTime;
		m.chatType = ChatType.valueOf(text(o, "chatType", "Chat"));
		if (o.has("attrs")) {
			for (Map.Entry<String, JsonElement> a : o.getAsJsonObject("attrs").entrySet()) {
				JsonPrimitive v = a.getValue().getAsJsonPrimitive();
				m.attributes.put(a.getKey(), v.isBoolean() ? (Object) v.getAsBoolean()
						: v.isNumber() ? (Object) v.getAsNumber().intValue() : v.getAsString());
			}
		}
		String url = text(o, "url", null);
		String localUrl = text(o, "local", null);
		FileMessageBody file = null;
		if (type == Type.CMD) {
			m.body = new CmdMessageBody(text(o, "action", ""));
		} else if (type == Type.IMAGE) {
			ImageMessageBody image = new ImageMessageBody();
			image.thumbnailUrl = text(o, "thumb", url);
			file = image;
		} else if (type == Type.VOICE) {
			file = new VoiceMessageBody(new File(localUrl == null ? "" : localUrl), o.has("length") ? o.get("length").getAsInt() : 0);
		} else {
			m.body = new TextMessageBody(text(o, "text", ""));
		}
		if (file != null) {
			file.remoteUrl = url;
			file.localUrl = localUrl;
			m.body = file;
		}
		if (local) {
			m.status = Status.valueOf(text(o, "status", "SUCCESS"));
			if (m.status == Status.INPROGRESS) // a transfer cut off by the app's end
				m.status = Status.FAIL;
			m.isAcked = o.has("acked") && o.get("acked").getAsBoolean();
			m.isDelivered = o.has("delivered") && o.get("delivered").getAsBoolean();
			m.listened = o.has("listened") && o.get("listened").getAsBoolean();
			m.unread = o.has("unread") && o.get("unread").getAsBoolean();
		} else {
			m.status = Status.SUCCESS;
			m.unread = true;
		}
		return m;
	}

	private static String text(JsonObject o, String key, String def) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? def : e.getAsString();
	}
}
