/*
 * Part of the stub API server: the relay that stands in for the IM service, for the app's replacement of the
 * IM SDK (stubs/com/easemob). It keeps a queue of messages per user, the chat rooms' members, the users'
 * blacklists and the files of image and voice messages.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * faceIds (form fields):
 * im/login user, pwd (the user's token at the API server) -> {session, blacklist}; im/logout user, session;
 * im/send msg (a message as JSON, see com.easemob.chat.EMMessage, or a read ack {ack, id, from, to});
 * im/fetch user, session -> the user's queued messages (code 1014: the user logged in elsewhere since);
 * im/joinRoom, im/leaveRoom user, room; im/room room -> {id, members}; im/upload file -> {url};
 * im/blacklist user, target, add ("1" add, "0" remove).
 */
public final class ImRelay {
	private static ImRelay current;

	private final StubServer server;
	private final Gson gson = new Gson();
	private final Map<String, List<JsonObject>> queues = new HashMap<String, List<JsonObject>>();
	private final Map<String, String> sessions = new HashMap<String, String>();
	private final Map<String, Set<String>> rooms = new HashMap<String, Set<String>>();
	private final Set<String> kicked = new HashSet<String>();
	private final Map<String, Set<String>> blacklists = new HashMap<String, Set<String>>();

	private ImRelay(StubServer server) {
		this.server = server;
	}

	public static void register(StubServer s) {
		ImRelay relay = new ImRelay(s);
		current = relay;
		s.register("im/login", relay::login);
		s.register("im/logout", relay::logout);
		s.register("im/send", relay::send);
		s.register("im/fetch", relay::fetch);
		s.register("im/joinRoom", relay::joinRoom);
		s.register("im/leaveRoom", relay::leaveRoom);
		s.register("im/room", req -> relay.room(need(req, "room")));
		s.register("im/upload", relay::upload);
		s.register("im/blacklist", relay::blacklist);
	}

	/**
	 * Puts a message from the server on the relay for a user. Fields as the SDK's JSON: "type" (default "CMD"),
	 * "attrs" {key: value}, "text" for TXT, ...; "id", "time", "from" ("admin") and "chatType" ("Chat") are filled in.
	 */
	public static void post(String to, Map<String, Object> message) {
		ImRelay relay = current;
		JsonObject o = relay.gson.toJsonTree(message).getAsJsonObject();
		defaults(o, "admin");
		o.addProperty("to", to);
		relay.deliver(to, o);
	}

	/** A CMD message from the server (sdk.md 1.5: 101, 201-205, 301-303, 401-403): attrs type and data (JSON text). */
	public static void postCmd(String to, int type, Object data) {
		Map<String, Object> attrs = new HashMap<String, Object>();
		attrs.put("type", type);
		if (data != null)
			attrs.put("data", data instanceof String ? data : current.gson.toJson(data));
		Map<String, Object> message = new HashMap<String, Object>();
		message.put("attrs", attrs);
		post(to, message);
	}

	/** The room's host took the user out of the room (the app tells the user by CMD 1003); the user can't join again. */
	public static synchronized void kick(String room, String user) {
		ImRelay relay = current;
		synchronized (relay) {
			relay.kicked.add(room + "/" + user);
			if (relay.rooms.getOrDefault(room, new LinkedHashSet<String>()).remove(user))
				relay.roomEvent(room, user, "exited");
		}
	}

	private static void defaults(JsonObject o, String from) {
		fill(o, "id", UUID.randomUUID().toString());
		if (!o.has("time"))
			o.addProperty("time", System.currentTimeMillis());
		fill(o, "from", from);
		fill(o, "chatType", "Chat");
		fill(o, "type", "CMD");
	}

	private static void fill(JsonObject o, String key, String value) {
		if (!o.has(key) || o.get(key).isJsonNull())
			o.addProperty(key, value);
	}

	private static String need(StubRequest req, String name) throws StubError {
		String value = req.param(name);
		if (value == null || value.isEmpty())
			throw new StubError("400", "missing " + name);
		return value;
	}

	private synchronized void deliver(String to, JsonObject message) {
		queues.computeIfAbsent(to, k -> new ArrayList<JsonObject>()).add(message);
	}

	private synchronized Object login(StubRequest req) throws StubError {
		String user = need(req, "user");
		if (!AccountApi.tokenHeld(server.state(), user, req.param("pwd")))
			throw new StubError("401", "wrong token for user " + user);
		String session = UUID.randomUUID().toString();
		sessions.put(user, session);
		JsonObject answer = new JsonObject();
		answer.addProperty("session", session);
		answer.add("blacklist", gson.toJsonTree(blacklists.getOrDefault(user, new LinkedHashSet<String>())));
		return answer;
	}

	private synchronized Object logout(StubRequest req) throws StubError {
		String user = need(req, "user");
		if (!sessions.containsKey(user) || sessions.get(user).equals(req.param("session"))) {
			sessions.remove(user);
			for (String room : new ArrayList<String>(rooms.keySet()))
				if (rooms.get(room).remove(user))
					roomEvent(room, user, "exited");
		}
		return null;
	}

	private synchronized Object send(StubRequest req) throws StubError {
		JsonObject message;
		try {
			message = JsonParser.parseString(need(req, "msg")).getAsJsonObject();
		} catch (RuntimeException e) {
			throw new StubError("400", "bad msg");
		}
		String from = message.has("from") && !message.get("from").isJsonNull() ? message.get("from").getAsString() : req.uid();
		String to = message.has("to") && !message.get("to").isJsonNull() ? message.get("to").getAsString() : null;
		if (from == null || to == null)
			throw new StubError("400", "msg needs from and to");
		if (!message.has("ack"))
			defaults(message, from);
		if (message.has("ack")) {
			deliver(to, message);
		} else if ("ChatRoom".equals(message.get("chatType").getAsString())) {
			for (String member : rooms.getOrDefault(to, new LinkedHashSet<String>()))
				if (!member.equals(from))
					deliver(member, message);
		} else if (!blacklists.getOrDefault(to, new LinkedHashSet<String>()).contains(from)) {
			deliver(to, message);
		}
		JsonObject answer = new JsonObject();
		answer.add("id", message.get("id"));
		return answer;
	}

	private synchronized Object fetch(StubRequest req) throws StubError {
		String user = need(req, "user");
		String session = req.param("session");
		String known = sessions.get(user);
		if (known == null && session != null && !session.isEmpty())
			sessions.put(user, session); // a session of a server that was restarted is taken over
		else if (known != null && !known.equals(session))
			throw new StubError("1014", "logged in on another device");
		List<JsonObject> queue = queues.remove(user);
		JsonArray out = new JsonArray();
		if (queue == null)
			return out;
		for (JsonObject message : queue) {
			out.add(message);
			String from = message.has("from") ? message.get("from").getAsString() : null;
			// the sender of a chat message hears that it was delivered
			if (!message.has("ack") && !message.has("roomEvent") && sessions.containsKey(from)
					&& "Chat".equals(message.get("chatType").getAsString()) && !"CMD".equals(message.get("type").getAsString())) {
				JsonObject ack = new JsonObject();
				ack.addProperty("ack", "delivered");
				ack.add("id", message.get("id"));
				ack.addProperty("from", user);
				ack.addProperty("to", from);
				deliver(from, ack);
			}
		}
		return out;
	}

	private synchronized Object joinRoom(StubRequest req) throws StubError {
		String user = need(req, "user"), room = need(req, "room");
		if (kicked.contains(room + "/" + user))
			throw new StubError("403", "kicked out of the room");
		if (rooms.computeIfAbsent(room, k -> new LinkedHashSet<String>()).add(user))
			roomEvent(room, user, "joined");
		return room(room);
	}

	private synchronized Object leaveRoom(StubRequest req) throws StubError {
		String user = need(req, "user"), room = need(req, "room");
		if (rooms.getOrDefault(room, new LinkedHashSet<String>()).remove(user))
			roomEvent(room, user, "exited");
		return null;
	}

	/** Tells the room's other members that member joined or exited. */
	private void roomEvent(String room, String member, String event) {
		for (String other : rooms.get(room)) {
			if (other.equals(member))
				continue;
			JsonObject o = new JsonObject();
			o.addProperty("roomEvent", event);
			o.addProperty("room", room);
			o.addProperty("member", member);
			deliver(other, o);
		}
	}

	private synchronized Object room(String room) {
		JsonObject answer = new JsonObject();
		answer.addProperty("id", room);
		answer.add("members", gson.toJsonTree(rooms.getOrDefault(room, new LinkedHashSet<String>())));
		return answer;
	}

	private Object upload(StubRequest req) throws StubError {
		File file = req.files.get("file");
		if (file == null)
			throw new StubError("400", "missing file");
		JsonObject answer = new JsonObject();
		try {
			answer.addProperty("url", server.fileUrl(server.storeFile(file)));
		} catch (IOException e) {
			throw new StubError("500", "cannot store " + file.getName());
		}
		return answer;
	}

	private synchronized Object blacklist(StubRequest req) throws StubError {
		String user = need(req, "user"), target = need(req, "target");
		Set<String> list = blacklists.computeIfAbsent(user, k -> new LinkedHashSet<String>());
		if ("1".equals(req.param("add")))
			list.add(target);
		else
			list.remove(target);
		return null;
	}
}
