/* Replacement of the IM SDK (com.easemob) for this project: the real SDK and its service can't be had, so messages go through the relay in the stub API server (stubserver.ImRelay). */
package com.easemob.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.easemob.EMCallBack;
import com.easemob.EMChatRoomChangeListener;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.EMNotifierEvent.Event;
import com.easemob.EMValueCallBack;
import com.easemob.chat.EMConversation.EMConversationType;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;
import com.easemob.util.PathUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Login, conversations, sending and receiving. While a user is logged in, a background thread fetches the
 * user's messages from the relay every POLL_MS (the first fetch after login: offline messages) and raises
 * them as events; chat messages are first put in their conversation (unread), commands are not stored.
 * Conversations are stored per user in the app's files and read again at login.
 */
public class EMChatManager {
	private static final EMChatManager instance = new EMChatManager();
	private static final long POLL_MS = 1000;

	private final EMChatOptions options = new EMChatOptions();
	private final Map<String, EMConversation> conversations = new Hashtable<String, EMConversation>();
	private final List<EMEventListener> eventListeners = new CopyOnWriteArrayList<EMEventListener>();
	private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
	private final List<EMChatRoomChangeListener> roomListeners = new CopyOnWriteArrayList<EMChatRoomChangeListener>();
	private volatile String user;
	private volatile String password;
	/** The relay's session of this login; null until the relay has made it (auto-login makes it on the poller). */
	private volatile String session;
	private volatile Thread poller;
	/** The user whose stored conversations are in memory. */
	private String loadedFor;
	/** What was last written to storage, so only changes are written. */
	private String stored;

	public static EMChatManager getInstance() {
		return instance;
	}

	public EMChatOptions getChatOptions() {
		return options;
	}

	public String getCurrentUser() {
		return user;
	}

	public void login(final String username, final String pwd, final EMCallBack callBack) {
		Relay.run(new Runnable() {
			@Override
			public void run() {
				try {
					if (!username.equals(user))
						logout();
					user = username;
					password = pwd;
					openSession();
				} catch (EaseMobException e) {
					clearLogin();
					callBack.onError(e.getErrorCode(), e.getMessage());
					return;
				}
				callBack.onSuccess();
				startPolling();
			}
		});
	}

	/** Logs the last user in again (EMChat.setAutoLogin); the poller makes the relay session. */
	void autoLogin() {
		SharedPreferences prefs = prefs();
		if (prefs == null || user != null || prefs.getString("user", null) == null)
			return;
		user = prefs.getString("user", null);
		password = prefs.getString("pwd", "");
		loadAllConversations();
		startPolling();
	}

	private void openSession() {
		JsonObject answer = Relay.call("im/login", "user", user, "pwd", password).getAsJsonObject();
		session = answer.get("session").getAsString();
		EMContactManager.getInstance().setBlackList(answer.getAsJsonArray("blacklist"));
		loadAllConversations();
		SharedPreferences prefs = prefs();
		if (prefs != null)
			prefs.edit().putString("user", user).putString("pwd", password).apply();
		for (EMConnectionListener listener : connectionListeners)
			listener.onConnected();
	}

	public void logout() {
		Thread thread = poller;
		poller = null;
		if (thread != null)
			thread.interrupt();
		if (user != null) {
			save();
			Relay.post("im/logout", "user", user, "session", session);
		}
		clearLogin();
	}

	private void clearLogin() {
		poller = null;
		user = null;
		password = null;
		session = null;
		loadedFor = null;
		stored = null;
		conversations.clear();
		EMContactManager.getInstance().setBlackList(null);
		SharedPreferences prefs = prefs();
		if (prefs != null)
			prefs.edit().clear().apply();
	}

	private void startPolling() {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				poll();
			}
		}, "im-poll");
		thread.setDaemon(true);
		poller = thread;
		thread.start();
	}

	private void poll() {
		boolean offline = true;
		while (poller == Thread.currentThread()) {
			try {
				if (session == null)
					openSession();
				JsonArray list = Relay.call("im/fetch", "user", user, "session", session).getAsJsonArray();
				if (poller != Thread.currentThread())
					break;
				receive(list, offline);
				offline = false;
			} catch (EaseMobException e) {
				if (e.getErrorCode() != Relay.NO_CONNECTION) {
					// refused: 1014 = the account logged in elsewhere
					if (poller == Thread.currentThread()) {
						clearLogin();
						for (EMConnectionListener listener : connectionListeners)
							listener.onDisconnected(-e.getErrorCode());
					}
					break;
				}
				EMLog.d("EMChatManager", "relay not reached: " + e.getMessage());
			}
			save();
			try {
				Thread.sleep(POLL_MS);
			} catch (InterruptedException e) {
				break;
			}
		}
	}

	private void receive(JsonArray list, boolean offline) {
		List<EMMessage> batch = new ArrayList<EMMessage>();
		for (JsonElement element : list) {
			JsonObject o = element.getAsJsonObject();
			if (o.has("ack")) {
				EMMessage message = getMessage(o.get("id").getAsString());
				boolean read = "read".equals(o.get("ack").getAsString());
				if (message != null) {
					if (read)
						message.isAcked = true;
					else
						message.isDelivered = true;
					raise(read ? Event.EventReadAck : Event.EventDeliveryAck, message);
				}
			} else if (o.has("roomEvent")) {
				String room = o.get("room").getAsString(), member = o.get("member").getAsString();
				for (EMChatRoomChangeListener listener : roomListeners) {
					if ("joined".equals(o.get("roomEvent").getAsString()))
						listener.onMemberJoined(room, member);
					else
						listener.onMemberExited(room, room, member);
				}
			} else {
				EMMessage message = EMMessage.fromJson(o, false);
				if (message.getType() == EMMessage.Type.CMD) {
					raise(Event.EventNewCMDMessage, message);
					continue;
				}
				if (message.getBody() instanceof FileMessageBody)
					fetchFile(message);
				conversationOf(message).addMessage(message);
				if (offline)
					batch.add(message);
				else
					raise(Event.EventNewMessage, message);
			}
		}
		if (!batch.isEmpty())
			raise(Event.EventOfflineMessage, batch);
	}

	private void raise(Event event, Object data) {
		EMNotifierEvent notifierEvent = new EMNotifierEvent(event, data);
		for (EMEventListener listener : eventListeners) {
			try {
				listener.onEvent(notifierEvent);
			} catch (RuntimeException e) {
				// one failing listener must not stop the delivery of later messages
				e.printStackTrace();
			}
		}
	}

	/**
	 * Makes the file of an image or voice message local (an image also as its thumbnail "th" + name beside it),
	 * sets SUCCESS or FAIL and tells the body's download callback.
	 */
	private void fetchFile(EMMessage message) {
		FileMessageBody body = (FileMessageBody) message.getBody();
		boolean image = body instanceof ImageMessageBody;
		PathUtil paths = PathUtil.getInstance();
		boolean ok = body.remoteUrl != null;
		if (ok && body.localUrl == null)
			body.localUrl = new File(image ? paths.getImagePath() : paths.getVoicePath(), name(body.remoteUrl)).getPath();
		ok = ok && Relay.download(body.remoteUrl, body.localUrl, null, null);
		String thumb = image ? ((ImageMessageBody) body).thumbnailUrl : null;
		if (ok && thumb != null)
			ok = Relay.download(thumb, paths.getImagePath() + "/th" + name(thumb), null, null);
		message.status = ok ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL;
		EMCallBack callBack = body.downloadCallback;
		if (callBack != null) {
			if (ok)
				callBack.onSuccess();
			else
				callBack.onError(Relay.NO_CONNECTION, "download failed");
		}
	}

	private static String name(String url) {
		return url.substring(url.lastIndexOf('/') + 1);
	}

	/** Fetches the file of a received image or voice message now (blocking; called off the UI thread). */
	public void asyncFetchMessage(EMMessage message) {
		if (message.getBody() instanceof FileMessageBody)
			fetchFile(message);
	}

	/**
	 * Sends on a background thread: INPROGRESS at once, then SUCCESS or FAIL and the callback (may be null).
	 * Image and voice files are uploaded to the relay first. Chat messages go into their conversation.
	 */
	public void sendMessage(final EMMessage message, final EMCallBack callBack) {
		message.status = EMMessage.Status.INPROGRESS;
		message.progress = 0;
		if (message.getFrom() == null)
			message.setFrom(user);
		if (message.getType() != EMMessage.Type.CMD)
			conversationOf(message).addMessage(message);
		Relay.run(new Runnable() {
			@Override
			public void run() {
				try {
					if (user == null)
						throw new EaseMobException(401, "not logged in");
					if (message.getBody() instanceof FileMessageBody) {
						FileMessageBody body = (FileMessageBody) message.getBody();
						if (body.remoteUrl == null) // a resend keeps the earlier upload
							body.remoteUrl = Relay.upload(new File(body.localUrl), message, callBack);
						if (body instanceof ImageMessageBody && ((ImageMessageBody) body).thumbnailUrl == null)
							((ImageMessageBody) body).thumbnailUrl = body.remoteUrl;
					}
					Relay.call("im/send", "msg", message.toJson(false).toString());
				} catch (EaseMobException e) {
					message.status = EMMessage.Status.FAIL;
					if (callBack != null)
						callBack.onError(e.getErrorCode(), e.getMessage());
					return;
				}
				message.progress = 100;
				message.status = EMMessage.Status.SUCCESS;
				if (callBack != null)
					callBack.onSuccess();
			}
		});
	}

	/** Marks a received message read, and tells its sender (EventReadAck there). */
	public void ackMessageRead(String from, String msgId) {
		EMMessage message = getMessage(msgId);
		if (message != null)
			message.isAcked = true;
		JsonObject ack = new JsonObject();
		ack.addProperty("ack", "read");
		ack.addProperty("id", msgId);
		ack.addProperty("from", user);
		ack.addProperty("to", from);
		Relay.post("im/send", "msg", ack.toString());
	}

	/** Files the message in its conversation: a chat room's by the room (to), else the peer's (from or to). */
	public void importMessage(EMMessage message, boolean addToConversation) {
		if (addToConversation)
			conversationOf(message).addMessage(message);
	}

	private EMConversation conversationOf(EMMessage message) {
		boolean room = message.getChatType() == EMMessage.ChatType.ChatRoom;
		String name = room || message.direct == EMMessage.Direct.SEND ? message.getTo() : message.getFrom();
		return conversation(name, room ? EMConversationType.ChatRoom : EMConversationType.Chat);
	}

	private EMConversation conversation(String name, EMConversationType type) {
		synchronized (conversations) {
			EMConversation conversation = conversations.get(name);
			if (conversation == null) {
				conversation = new EMConversation(name, type);
				conversations.put(name, conversation);
			}
			return conversation;
		}
	}

	/** The conversation with that user, made empty if there is none yet. */
	public EMConversation getConversation(String username) {
		return conversation(username, EMConversationType.Chat);
	}

	/** The conversations by user (or room) name (a copy). */
	public Hashtable<String, EMConversation> getAllConversations() {
		return new Hashtable<String, EMConversation>(conversations);
	}

	public boolean clearConversation(String username) {
		EMConversation conversation = conversations.get(username);
		if (conversation != null)
			conversation.clear();
		return conversation != null;
	}

	/** The message of that id in any conversation, or null. */
	public EMMessage getMessage(String msgId) {
		for (EMConversation conversation : getAllConversations().values()) {
			EMMessage message = conversation.find(msgId);
			if (message != null)
				return message;
		}
		return null;
	}

	/** Reads the logged-in user's stored conversations (once per login). */
	public void loadAllConversations() {
		String me = user;
		File file = storage(me);
		synchronized (this) {
			if (file == null || me.equals(loadedFor))
				return;
			loadedFor = me;
		}
		if (!file.isFile())
			return;
		try {
			Reader in = new InputStreamReader(new FileInputStream(file), "UTF-8");
			JsonArray all = JsonParser.parseReader(in).getAsJsonArray();
			in.close();
			for (JsonElement element : all) {
				JsonObject o = element.getAsJsonObject();
				EMConversation conversation = conversation(o.get("name").getAsString(),
						EMConversationType.valueOf(o.get("type").getAsString()));
				for (JsonElement message : o.getAsJsonArray("messages"))
					conversation.addMessage(EMMessage.fromJson(message.getAsJsonObject(), true));
				conversation.showNewest();
			}
		} catch (Exception e) {
			EMLog.d("EMChatManager", "stored conversations unreadable: " + e);
		}
	}

	private synchronized void save() {
		String me = user;
		File file = storage(me);
		if (file == null || !me.equals(loadedFor))
			return;
		JsonArray all = new JsonArray();
		for (EMConversation conversation : getAllConversations().values()) {
			if (conversation.getAllMsgCount() == 0)
				continue;
			JsonObject o = new JsonObject();
			o.addProperty("name", conversation.getUserName());
			o.addProperty("type", conversation.getType().name());
			o.add("messages", conversation.toJson());
			all.add(o);
		}
		String text = all.toString();
		if (text.equals(stored))
			return;
		try {
			OutputStream out = new FileOutputStream(file);
			out.write(text.getBytes("UTF-8"));
			out.close();
			stored = text;
		} catch (Exception e) {
			EMLog.d("EMChatManager", "conversations not stored: " + e);
		}
	}

	private File storage(String me) {
		Context context = EMChat.getInstance().context;
		return context == null || me == null ? null : new File(context.getFilesDir(), "easemob_" + me + ".json");
	}

	private SharedPreferences prefs() {
		Context context = EMChat.getInstance().context;
		return context == null ? null : context.getSharedPreferences("easemob", Context.MODE_PRIVATE);
	}

	/** Messages the SDK should not notify of: the sender set "em_ignore_notification". */
	public boolean isSlientMessage(EMMessage message) {
		return message.getBooleanAttribute("em_ignore_notification", false);
	}

	/**
	 * The real SDK resets its own notification count here; this replacement posts no notifications (the app
	 * builds its own), so there is nothing to reset.
	 */
	public void activityResumed() {
	}

	public void addConnectionListener(EMConnectionListener listener) {
		if (!connectionListeners.contains(listener))
			connectionListeners.add(listener);
	}

	public void registerEventListener(EMEventListener listener) {
		if (!eventListeners.contains(listener))
			eventListeners.add(listener);
	}

	public void addChatRoomChangeListener(EMChatRoomChangeListener listener) {
		if (!roomListeners.contains(listener))
			roomListeners.add(listener);
	}

	public void removeChatRoomChangeListener(EMChatRoomChangeListener listener) {
		roomListeners.remove(listener);
	}

	public void joinChatRoom(final String roomId, final EMValueCallBack<EMChatRoom> callBack) {
		Relay.run(new Runnable() {
			@Override
			public void run() {
				EMChatRoom room;
				try {
					room = room(Relay.call("im/joinRoom", "user", user, "room", roomId));
				} catch (EaseMobException e) {
					callBack.onError(e.getErrorCode(), e.getMessage());
					return;
				}
				callBack.onSuccess(room);
			}
		});
	}

	public void leaveChatRoom(String roomId) {
		Relay.post("im/leaveRoom", "user", user, "room", roomId);
	}

	/** The room's members as the relay has them now (blocking; throws EaseMobException on failure). */
	public EMChatRoom fetchChatRoomFromServer(String roomId) {
		return room(Relay.call("im/room", "room", roomId));
	}

	private static EMChatRoom room(JsonElement answer) {
		List<String> members = new ArrayList<String>();
		for (JsonElement member : answer.getAsJsonObject().getAsJsonArray("members"))
			members.add(member.getAsString());
		return new EMChatRoom(members);
	}
}
