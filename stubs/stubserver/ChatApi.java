/* Part of the stub API server (a small working replacement of the app's server, which can't be had here). */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The servant page and the paid one-to-one chat: servant/info, user/buyPhoto, Space/audioList, chat/info,
 * chat/userApply, chat/servantFirstTalk, gifts, red envelopes, free time, complaints, the questions and sensitive
 * words of the chat games and the contacts' remarks. Chat sessions are the state's "chat_sessions" entries
 * {sid, order_id, uid (the user), rid (the servant), start_time, end_time (epoch seconds), state (1 waiting for the
 * servant's first reply, 2 talking, 3 ended), minutes, price, free_time}; each minute of the server's clock ends the
 * sessions past their end time. The relay tells both sides of a session's start (201), renewal (203), end (204) and
 * tip (205), and the payer of the wealth change (402), as CMD messages.
 */
final class ChatApi {
	private static final ScheduledExecutorService CLOCK = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread t = new Thread(r, "stub chat clock");
		t.setDaemon(true);
		return t;
	});

	private ChatApi() {
	}

	static void register(StubServer server) {
		StubState state = server.state();
		state.list("props").addAll(state.list("chat_props"));
		server.register("servant/info", req -> servantInfo(server, req));
		server.register("user/buyPhoto", req -> buyPhoto(state, req));
		server.register("Space/audioList", req -> StubState.page(audios(server, req.param("uid")),
				req.intParam("page", 1), req.intParam("size", 10)));
		server.register("chat/info", req -> chatInfo(server, req));
		server.register("chat/userApply", req -> userApply(state, req));
		server.register("chat/servantFirstTalk", req -> servantFirstTalk(state, req));
		server.register("chat/sendGift", req -> sendGift(server, req));
		server.register("chat/redEnvelope", req -> redEnvelope(state, req));
		server.register("chat/freetime", req -> freeTime(state, req));
		server.register("chat/complain", req -> complain(state, req));
		server.register("system/questions", req -> updatedList(state, "questions", req.param("time"), req.param("type"), "list"));
		server.register("system/sensitiveWords", req -> sensitiveWords(state, req));
		server.register("contacts/update", req -> updateContact(state, req));
		CLOCK.scheduleWithFixedDelay(() -> endOverdue(state), 1, 1, TimeUnit.SECONDS);
	}

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	/** The servant's profile with its label ids, its photos (isSee "1" when free or bought by the asking user), voice, room and FM. */
	private static Object servantInfo(StubServer server, StubRequest req) throws StubError {
		String uid = req.param("uid");
		JsonObject servant = server.state().find("servants", "uid", uid);
		if (servant == null)
			throw new StubError("404", "达人不存在");
		JsonObject info = AccountApi.person(server, uid);
		JsonObject page = server.state().find("servant_pages", "uid", uid);
		JsonArray photos = new JsonArray();
		if (page != null) {
			for (JsonElement e : page.getAsJsonArray("photos")) {
				JsonObject p = e.getAsJsonObject().deepCopy();
				boolean bought = bought(server.state(), req.uid(), p.get("id").getAsString());
				p.addProperty("sid", uid);
				p.addProperty("isSee", "1".equals(p.get("type").getAsString()) || bought ? "1" : "0");
				p.addProperty("imgurl", server.fileUrl(p.get("imgurl").getAsString()));
				p.addProperty("thumburl", server.fileUrl(p.get("thumburl").getAsString()));
				photos.add(p);
			}
			info.addProperty("show_voice", server.fileUrl(page.get("voice").getAsString()));
			info.add("voice_length", page.get("voice_length"));
			JsonObject room = page.getAsJsonObject("room").deepCopy();
			room.addProperty("img", server.fileUrl(room.get("img").getAsString()));
			info.add("chatRoom", room);
		}
		info.add("photos", photos);
		JsonArray labels = new JsonArray();
		for (JsonElement name : info.getAsJsonArray("label")) {
			JsonObject label = server.state().find("labels", "name", name.getAsString());
			labels.add(label == null ? name : label.get("id"));
		}
		info.add("label", labels);
		info.addProperty("show_photo", server.fileUrl(servant.get("cover").getAsString()));
		info.add("FMList", StubState.page(audios(server, uid), 1, 3));
		return info;
	}

	private static boolean bought(StubState state, String uid, String photoId) {
		for (JsonElement e : state.list("photo_purchases")) {
			JsonObject p = e.getAsJsonObject();
			if (p.get("uid").getAsString().equals(uid) && p.get("photo_id").getAsString().equals(photoId))
				return true;
		}
		return false;
	}

	/** sid, photo_id: takes the photo price of the config from the buyer's wealth and records the purchase. */
	private static synchronized Object buyPhoto(StubState state, StubRequest req) throws StubError {
		JsonObject user = AccountApi.user(state, req);
		JsonObject page = state.find("servant_pages", "uid", req.param("sid"));
		JsonObject photo = null;
		for (JsonElement e : page == null ? new JsonArray() : page.getAsJsonArray("photos"))
			if (e.getAsJsonObject().get("id").getAsString().equals(req.param("photo_id")))
				photo = e.getAsJsonObject();
		if (photo == null)
			throw new StubError("404", "照片不存在");
		int wealth = Integer.parseInt(user.get("wealth").getAsString());
		if (!bought(state, req.uid(), req.param("photo_id"))) {
			wealth = AccountApi.changeWealth(state, user, state.object("config").get("buy_photo").getAsInt(), "看相册");
			JsonObject purchase = new JsonObject();
			purchase.addProperty("uid", req.uid());
			purchase.add("photo_id", photo.get("id"));
			state.list("photo_purchases").add(purchase);
		}
		JsonObject data = new JsonObject();
		data.addProperty("lastCoin", wealth);
		return data;
	}

	private static JsonArray audios(StubServer server, String uid) {
		JsonArray out = new JsonArray();
		for (JsonElement e : server.state().list("audios")) {
			JsonObject a = e.getAsJsonObject();
			if (a.get("uid").getAsString().equals(uid))
				out.add(HomeApi.withUrls(server, wrap(a), "audio", "img").get(0));
		}
		return out;
	}

	private static JsonArray wrap(JsonObject o) {
		JsonArray a = new JsonArray();
		a.add(o);
		return a;
	}

	/** The latest session between the two users (either side the user), or null. */
	static synchronized JsonObject session(StubState state, String a, String b) {
		JsonObject found = null;
		for (JsonElement e : state.list("chat_sessions")) {
			JsonObject s = e.getAsJsonObject();
			String u = s.get("uid").getAsString(), r = s.get("rid").getAsString();
			if ((u.equals(a) && r.equals(b)) || (u.equals(b) && r.equals(a)))
				found = s;
		}
		return found;
	}

	private static JsonObject running(StubState state, String a, String b) {
		JsonObject s = session(state, a, b);
		return s == null || s.get("state").getAsInt() == 3 ? null : s;
	}

	/** sid: the other side; the session of the two as GetChatInfoResp reads it, or null data when they have none. */
	private static Object chatInfo(StubServer server, StubRequest req) throws StubError {
		JsonObject me = AccountApi.user(server.state(), req);
		JsonObject s = session(server.state(), me.get("uid").getAsString(), req.param("sid"));
		if (s == null)
			return null;
		JsonObject data = new JsonObject();
		for (String key : new String[] {"state", "start_time", "end_time", "order_id"})
			data.add(key, s.get(key));
		data.addProperty("now_time", now());
		data.addProperty("role", s.get("uid").getAsString().equals(me.get("uid").getAsString()) ? 1 : 2);
		data.add("user", side(server, s.get("uid").getAsString(), 0));
		data.add("sideUser", side(server, s.get("rid").getAsString(), s.get("free_time").getAsInt()));
		return data;
	}

	private static JsonObject side(StubServer server, String uid, int freeTime) {
		JsonObject p = AccountApi.person(server, uid);
		JsonObject out = new JsonObject();
		for (String key : new String[] {"uid", "user_type", "user_nname", "user_head", "sex", "level"})
			out.add(key, p.get(key));
		out.addProperty("sid", "0");
		out.addProperty("freeTime", freeTime);
		return out;
	}

	private static JsonObject prop(StubState state, String id, String type) throws StubError {
		JsonObject prop = state.find("props", "id", id);
		if (prop == null || !type.equals(prop.get("type").getAsString()))
			throw new StubError("404", "道具不存在");
		return prop;
	}

	/**
	 * sid (the servant), pid (a prop of type "1"), open ("1" new, "2" renewal): takes the price from the wealth;
	 * a renewal of a running session moves its end time on, else a new session waits for the servant's reply.
	 */
	private static synchronized Object userApply(StubState state, StubRequest req) throws StubError {
		JsonObject user = AccountApi.user(state, req);
		String uid = user.get("uid").getAsString(), rid = req.param("sid");
		if (state.find("servants", "uid", rid) == null)
			throw new StubError("404", "达人不存在");
		JsonObject prop = prop(state, req.param("pid"), "1");
		int minutes = prop.get("duration").getAsInt();
		int wealth = AccountApi.changeWealth(state, user, prop.get("balance").getAsInt(), "聊天");
		JsonObject s = running(state, uid, rid);
		if ("2".equals(req.param("open")) && s != null) {
			s.addProperty("end_time", s.get("end_time").getAsLong() + minutes * 60L);
			s.addProperty("price", s.get("price").getAsInt() + prop.get("balance").getAsInt());
			tellBoth(s, 203);
		} else {
			s = new JsonObject();
			s.addProperty("sid", "s" + System.nanoTime());
			s.addProperty("order_id", String.valueOf(System.currentTimeMillis()));
			s.addProperty("uid", uid);
			s.addProperty("rid", rid);
			s.addProperty("start_time", now());
			s.addProperty("end_time", now() + minutes * 60L);
			s.addProperty("state", 1);
			s.addProperty("minutes", minutes);
			s.add("price", prop.get("balance"));
			s.addProperty("free_time", 1);
			state.list("chat_sessions").add(s);
			ImRelay.postCmd(rid, 301, talk(s, uid, "2"));
		}
		wealthChanged(uid, wealth);
		JsonObject data = new JsonObject();
		data.add("order_id", s.get("order_id"));
		data.addProperty("wealth", String.valueOf(wealth));
		data.addProperty("sid", rid);
		return data;
	}

	/** uid (the user), rid: the servant's first reply starts the waiting session for its bought minutes. */
	private static synchronized Object servantFirstTalk(StubState state, StubRequest req) throws StubError {
		JsonObject me = AccountApi.user(state, req);
		JsonObject s = running(state, req.param("uid"), me.get("uid").getAsString());
		if (s == null)
			throw new StubError("403", "订单已结束");
		if (s.get("state").getAsInt() == 1) {
			s.addProperty("state", 2);
			s.addProperty("start_time", now());
			s.addProperty("end_time", now() + s.get("minutes").getAsLong() * 60);
			tellBoth(s, 201);
		}
		return null;
	}

	/** The CMD payload (CmdTalkSession) for one side: uid is the other side, role the receiver's. */
	private static Map<String, Object> talk(JsonObject s, String other, String role) {
		Map<String, Object> d = new HashMap<String, Object>();
		d.put("uid", other);
		d.put("rid", "0");
		d.put("role", role);
		d.put("orderId", s.get("order_id").getAsString());
		d.put("startTime", s.get("start_time").getAsLong());
		d.put("endTime", s.get("end_time").getAsLong());
		d.put("nowTime", now());
		return d;
	}

	private static void tellBoth(JsonObject s, int type) {
		String uid = s.get("uid").getAsString(), rid = s.get("rid").getAsString();
		ImRelay.postCmd(uid, type, talk(s, rid, "1"));
		ImRelay.postCmd(rid, type, talk(s, uid, "2"));
	}

	private static void wealthChanged(String uid, int wealth) {
		Map<String, Object> d = new HashMap<String, Object>();
		d.put("uid", uid);
		d.put("wealth", String.valueOf(wealth));
		ImRelay.postCmd(uid, 402, d);
	}

	/** Ends the sessions past their end time (a never answered one gives its price back) and tells both sides. */
	static synchronized void endOverdue(StubState state) {
		for (JsonElement e : state.list("chat_sessions")) {
			JsonObject s = e.getAsJsonObject();
			if (s.get("state").getAsInt() == 3 || s.get("end_time").getAsLong() > now())
				continue;
			try {
				if (s.get("state").getAsInt() == 1) {
					JsonObject user = state.find("users", "uid", s.get("uid").getAsString());
					wealthChanged(user.get("uid").getAsString(),
							AccountApi.changeWealth(state, user, -s.get("price").getAsInt(), "达人未回复退回"));
				}
			} catch (StubError impossible) {
				// adding wealth is never short
			}
			s.addProperty("state", 3);
			tellBoth(s, 204);
		}
	}

	/** uid, gid (a prop of type "2"): takes the gift's price from the sender's wealth and records the gift. */
	private static synchronized Object sendGift(StubServer server, StubRequest req) throws StubError {
		StubState state = server.state();
		JsonObject user = AccountApi.user(state, req);
		JsonObject prop = prop(state, req.param("gid"), "2");
		int wealth = AccountApi.changeWealth(state, user, prop.get("balance").getAsInt(), "送礼物");
		JsonObject gift = new JsonObject();
		gift.addProperty("from", req.uid());
		gift.addProperty("to", req.param("uid"));
		gift.addProperty("gid", req.param("gid"));
		gift.addProperty("order_id", String.valueOf(System.nanoTime()));
		gift.addProperty("send_time", now());
		state.list("gifts").add(gift);
		JsonObject data = gift.deepCopy();
		data.addProperty("msg", "ok");
		data.add("gift_name", prop.get("name"));
		data.add("cost", prop.get("balance"));
		data.addProperty("wealth", String.valueOf(wealth));
		data.addProperty("num", "1");
		data.addProperty("file_path", server.fileUrl(prop.get("filepath").getAsString()));
		return data;
	}

	/** uid, wealth: takes the amount from the sender's wealth and gives it to the receiver. */
	private static synchronized Object redEnvelope(StubState state, StubRequest req) throws StubError {
		JsonObject user = AccountApi.user(state, req);
		JsonObject to = state.find("users", "uid", req.param("uid"));
		int amount = req.intParam("wealth", 0);
		if (amount <= 0)
			throw new StubError("403", "红包金额不正确");
		int wealth = AccountApi.changeWealth(state, user, amount, "红包");
		if (to != null)
			AccountApi.changeWealth(state, to, -amount, "收到红包");
		JsonObject data = new JsonObject();
		data.addProperty("wealth", String.valueOf(wealth));
		data.addProperty("num", String.valueOf(amount));
		data.addProperty("msg", "ok");
		return data;
	}

	/** uid (the user), rid: the servant gives the running session 5 more minutes, once. */
	private static synchronized Object freeTime(StubState state, StubRequest req) throws StubError {
		JsonObject me = AccountApi.user(state, req);
		JsonObject s = running(state, req.param("uid"), me.get("uid").getAsString());
		if (s == null || s.get("free_time").getAsInt() == 0)
			throw new StubError("403", "不能赠送时间");
		s.addProperty("free_time", 0);
		s.addProperty("end_time", s.get("end_time").getAsLong() + 300);
		tellBoth(s, 203);
		JsonObject data = new JsonObject();
		data.addProperty("free_time", 5);
		data.addProperty("last_msg", s.get("end_time").getAsLong() - now());
		data.addProperty("order_id", 0);
		return data;
	}

	private static synchronized Object complain(StubState state, StubRequest req) throws StubError {
		AccountApi.user(state, req);
		JsonObject c = new JsonObject();
		for (Map.Entry<String, String> e : req.params.entrySet())
			c.addProperty(e.getKey(), e.getValue());
		c.addProperty("from", req.uid());
		state.list("complaints").add(c);
		return null;
	}

	/** The items of the list (of that type, if given) changed after the client's uptime, and the latest uptime. */
	private static Object updatedList(StubState state, String key, String since, String type, String field) {
		long after = since == null || since.isEmpty() ? 0 : Long.parseLong(since);
		JsonArray items = new JsonArray();
		long uptime = after;
		for (JsonElement e : state.list(key)) {
			JsonObject q = e.getAsJsonObject();
			long t = q.get("uptime").getAsLong();
			uptime = Math.max(uptime, t);
			if (t > after && (type == null || type.equals(q.get("type").getAsString())))
				items.add(q);
		}
		JsonObject data = new JsonObject();
		data.add(field, items);
		data.addProperty("uptime", String.valueOf(uptime));
		data.addProperty("msg", "ok");
		return data;
	}

	/** All the words (the app keeps only the last answer's words) and their latest uptime. */
	private static Object sensitiveWords(StubState state, StubRequest req) {
		JsonObject list = (JsonObject) updatedList(state, "sensitive_words", null, null, "list");
		StringBuilder words = new StringBuilder();
		for (JsonElement e : list.getAsJsonArray("list"))
			words.append(words.length() == 0 ? "" : ",").append(e.getAsJsonObject().get("word").getAsString());
		list.remove("list");
		list.addProperty("words", words.toString());
		return list;
	}

	/** cid, byname, remark: the user's remark on a contact. */
	private static synchronized Object updateContact(StubState state, StubRequest req) throws StubError {
		AccountApi.user(state, req);
		JsonObject c = null;
		for (JsonElement e : state.list("contact_remarks"))
			if (e.getAsJsonObject().get("uid").getAsString().equals(req.uid())
					&& e.getAsJsonObject().get("cid").getAsString().equals(req.param("cid")))
				c = e.getAsJsonObject();
		if (c == null) {
			c = new JsonObject();
			c.addProperty("uid", req.uid());
			c.addProperty("cid", req.param("cid"));
			state.list("contact_remarks").add(c);
		}
		c.addProperty("byname", req.param("byname"));
		c.addProperty("remark", req.param("remark"));
		return null;
	}
}
