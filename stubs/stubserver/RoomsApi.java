/* Part of the stub API server (a small working replacement of the app's server, which can't be had here). */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;

/**
 * The chat rooms ("话题") of the Find tab: state list "rooms" of {roomId, uid (the host servant), title, img (a file
 * name)}, the hosts' saved messages in "room_records" {roomId, time, content (a message as JSON text)}; kicked
 * members are taken out of the room at the IM relay, which refuses them afterwards. Also the share texts.
 */
final class RoomsApi {
	private RoomsApi() {
	}

	static void register(StubServer server) {
		StubState state = server.state();
		server.register("ChatRooms/roomList", req -> roomList(server, req));
		server.register("ChatRooms/myRoom", req -> room(server, state.find("rooms", "uid", AccountApi.user(state, req).get("uid").getAsString())));
		server.register("ChatRooms/createRoom", req -> save(server, req, true));
		server.register("ChatRooms/updateRoom", req -> save(server, req, false));
		server.register("ChatRooms/recordList", req -> records(state, req));
		server.register("ChatRooms/saveRecord", req -> saveRecords(state, req));
		server.register("ChatRooms/delMember", req -> kick(state, req));
		server.register("Share/url", req -> share(server, req));
	}

	/** A room as the app reads it: the image as an address, the host's nick and head. */
	private static JsonObject room(StubServer server, JsonObject room) {
		if (room == null)
			return null;
		JsonObject out = room.deepCopy();
		out.addProperty("img", server.fileUrl(room.get("img").getAsString()));
		JsonObject host = AccountApi.person(server, room.get("uid").getAsString());
		out.add("user_nname", host == null ? null : host.get("user_nname"));
		out.add("user_head", host == null ? null : host.get("user_head"));
		return out;
	}

	private static synchronized JsonArray roomList(StubServer server, StubRequest req) {
		JsonArray all = new JsonArray();
		for (JsonElement e : server.state().list("rooms"))
			all.add(room(server, e.getAsJsonObject()));
		return StubState.page(all, req.intParam("page", 1), req.intParam("size", 20));
	}

	/** Creates the servant's room (title and image needed) or changes its title and, if sent, its image. */
	private static synchronized Object save(StubServer server, StubRequest req, boolean create) throws StubError {
		JsonObject user = AccountApi.user(server.state(), req);
		String uid = user.get("uid").getAsString();
		if (!"2".equals(user.get("user_type").getAsString()))
			throw new StubError("400", "只有达人可以创建话题");
		String title = req.param("title");
		if (title == null || title.trim().isEmpty())
			throw new StubError("400", "话题标题不能为空");
		JsonObject room = server.state().find("rooms", "uid", uid);
		File img = req.files.get("img");
		if (create ? room != null || img == null : room == null)
			throw new StubError("400", create ? (room != null ? "话题已存在" : "话题图片不能为空") : "还没有话题");
		if (create) {
			room = new JsonObject();
			room.addProperty("roomId", "room" + uid);
			room.addProperty("uid", uid);
			server.state().list("rooms").add(room);
		}
		room.addProperty("title", title);
		if (img != null) {
			try {
				room.addProperty("img", server.storeFile(img));
			} catch (IOException e) {
				throw new StubError("500", "cannot store " + img.getName());
			}
		}
		return room(server, room);
	}

	/** The host's saved messages of the room, newest first (each the JSON text the app saved), 50 at most. */
	private static synchronized JsonArray records(StubState state, StubRequest req) {
		JsonArray out = new JsonArray();
		JsonArray all = state.list("room_records");
		for (int i = all.size() - 1; i >= 0 && out.size() < 50; i--) {
			JsonObject r = all.get(i).getAsJsonObject();
			if (r.get("roomId").getAsString().equals(req.param("roomId")))
				out.add(r.get("content").getAsString());
		}
		return out;
	}

	/** Saves the messages of contents, a JSON list of {timekey, content}, oldest first; only the room's host may. */
	private static synchronized Object saveRecords(StubState state, StubRequest req) throws StubError {
		JsonObject room = hostedRoom(state, req);
		JsonArray contents;
		try {
			contents = JsonParser.parseString(req.param("contents")).getAsJsonArray();
		} catch (RuntimeException e) {
			throw new StubError("400", "contents");
		}
		for (JsonElement e : contents) {
			JsonObject r = new JsonObject();
			r.add("roomId", room.get("roomId"));
			r.add("time", e.getAsJsonObject().get("timekey"));
			r.addProperty("content", e.getAsJsonObject().get("content").toString());
			state.list("room_records").add(r);
		}
		return null;
	}

	/** The host takes a member out of the room at the relay; the member can't join it again. */
	private static synchronized Object kick(StubState state, StubRequest req) throws StubError {
		JsonObject room = hostedRoom(state, req);
		String member = req.param("uid");
		if (member == null || member.isEmpty() || member.equals(room.get("uid").getAsString()))
			throw new StubError("400", "uid");
		ImRelay.kick(room.get("roomId").getAsString(), member);
		return null;
	}

	/** The room of roomId when the logged-in user is its host. */
	private static JsonObject hostedRoom(StubState state, StubRequest req) throws StubError {
		String uid = AccountApi.user(state, req).get("uid").getAsString();
		JsonObject room = state.find("rooms", "roomId", req.param("roomId"));
		if (room == null || !uid.equals(room.get("uid").getAsString()))
			throw new StubError("400", "不是您的话题");
		return room;
	}

	/** What to share: the room of its host cid (or with roomId cid), or the servant cid's (or FM track cid's servant's) page; way is the target. */
	private static Object share(StubServer server, StubRequest req) throws StubError {
		String cid = req.param("cid") == null ? "" : req.param("cid");
		JsonObject room = server.state().find("rooms", "uid", cid);
		room = room(server, room != null ? room : server.state().find("rooms", "roomId", cid));
		JsonObject audio = server.state().find("audios", "id", cid); // an FM track: its servant's page
		JsonObject person = AccountApi.person(server, room != null ? room.get("uid").getAsString() : audio != null ? audio.get("uid").getAsString() : cid);
		if (person == null)
			throw new StubError("400", "没有可分享的内容");
		JsonObject out = new JsonObject();
		String nick = person.get("user_nname").getAsString();
		out.addProperty("title", room != null ? nick + "的话题：" + room.get("title").getAsString() : "来嗨聊找" + nick + "聊天");
		out.addProperty("describe", room != null ? "快来" + nick + "的话题一起聊吧" : (person.has("sign") ? person.get("sign").getAsString() : ""));
		out.add("img", room != null ? room.get("img") : person.get("user_head"));
		out.addProperty("url", server.baseUrl() + "share?cid=" + cid + "&type=" + req.param("type") + "&way=" + req.param("way"));
		return out;
	}
}
