/* Part of the stub API server (a small working replacement of the app's server, which can't be had here). */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The matching room ("急诊室") and the servants' orders. The room's questions are the state's "room_questions"
 * {question, uptime}; its props (type "3", time_bucket "1" day / "2" night, duration in minutes) come from
 * "room_props" into "props". An order in "room_orders" is open (state "0") for 300 s, until a servant takes it
 * (state "1", rid); the first accept makes a "chat_sessions" entry for the two.
 */
final class OrderApi {
	private static final long OPEN_SECONDS = 300;

	private OrderApi() {
	}

	static void register(StubServer server) {
		StubState state = server.state();
		state.list("props").addAll(state.list("room_props"));
		server.register("system/chatQuestions", req -> questions(state, req));
		server.register("chat/fastAply", req -> fastApply(server, req));
		server.register("chat/servantOrderList", req -> orderList(server, req));
		server.register("chat/servantAcceptOrder", req -> accept(state, req));
	}

	private static long now() {
		return System.currentTimeMillis() / 1000;
	}

	/** time: the uptime the app holds; the whole list when a question is newer, else an empty list. */
	private static Object questions(StubState state, StubRequest req) {
		long time = req.intParam("time", 0), uptime = 0;
		JsonArray list = new JsonArray();
		for (JsonElement e : state.list("room_questions")) {
			uptime = Math.max(uptime, e.getAsJsonObject().get("uptime").getAsLong());
			JsonObject q = new JsonObject();
			q.add("question", e.getAsJsonObject().get("question"));
			list.add(q);
		}
		JsonObject data = new JsonObject();
		data.add("list", uptime > time ? list : new JsonArray());
		data.addProperty("uptime", String.valueOf(uptime));
		return data;
	}

	/** pid (a room prop), sex, question: takes the prop's price, stores the order and tells the logged-in servants (CMD 303). */
	private static synchronized Object fastApply(StubServer server, StubRequest req) throws StubError {
		StubState state = server.state();
		JsonObject user = AccountApi.user(state, req);
		JsonObject prop = state.find("props", "id", req.param("pid"));
		if (prop == null || !"3".equals(prop.get("type").getAsString()))
			throw new StubError("404", "道具不存在");
		String question = req.param("question");
		if (question == null || question.trim().isEmpty())
			throw new StubError("400", "请输入你要咨询的问题");
		int price = prop.get("balance").getAsInt();
		int wealth = AccountApi.changeWealth(state, user, price, "急诊室");
		JsonObject profile = AccountApi.profile(server, user);
		JsonObject order = new JsonObject();
		order.addProperty("id", "o" + System.nanoTime());
		order.add("uid", user.get("uid"));
		for (String key : new String[] {"user_head", "user_nname", "level"})
			order.add(key, profile.get(key));
		order.add("pid", prop.get("id"));
		order.addProperty("apply_time", now());
		order.addProperty("send_time", String.valueOf(now()));
		order.addProperty("duration", prop.get("duration").getAsInt() * 60);
		order.addProperty("question", question);
		order.addProperty("money", price);
		order.addProperty("balance", price);
		order.addProperty("sex", req.param("sex"));
		order.addProperty("state", "0");
		state.list("room_orders").add(order);
		for (JsonElement e : state.list("users")) {
			JsonObject servant = e.getAsJsonObject();
			if ("2".equals(servant.get("user_type").getAsString()) && servant.has("token") && servant != user)
				ImRelay.postCmd(servant.get("uid").getAsString(), 303, null);
		}
		JsonObject data = new JsonObject();
		data.addProperty("wealth", String.valueOf(wealth));
		data.add("order_id", order.get("id"));
		return data;
	}

	private static JsonObject servant(StubState state, StubRequest req) throws StubError {
		JsonObject user = AccountApi.user(state, req);
		if (!"2".equals(user.get("user_type").getAsString()))
			throw new StubError("403", "您还不是达人");
		return user;
	}

	/** page, size: the open orders, newest first; no data past the last page. */
	private static synchronized Object orderList(StubServer server, StubRequest req) throws StubError {
		servant(server.state(), req);
		JsonArray open = new JsonArray();
		for (JsonElement e : server.state().list("room_orders")) {
			JsonObject o = e.getAsJsonObject();
			if ("0".equals(o.get("state").getAsString()) && o.get("apply_time").getAsLong() > now() - OPEN_SECONDS) {
				JsonObject row = o.deepCopy();
				String head = row.get("user_head").getAsString();
				row.addProperty("user_head", head.isEmpty() || head.contains("://") ? head : server.fileUrl(head));
				open.add(row);
			}
		}
		JsonArray newestFirst = new JsonArray();
		for (int i = open.size() - 1; i >= 0; i--)
			newestFirst.add(open.get(i));
		JsonArray page = StubState.page(newestFirst, req.intParam("page", 1), req.intParam("size", 20));
		return page.size() == 0 ? null : page;
	}

	/** order_id: the first servant to accept an open order gets it and a chat session with its user; 409 after. */
	private static synchronized Object accept(StubState state, StubRequest req) throws StubError {
		JsonObject servant = servant(state, req);
		JsonObject order = state.find("room_orders", "id", req.param("order_id"));
		if (order == null)
			throw new StubError("404", "订单不存在");
		String rid = servant.get("uid").getAsString();
		if (order.get("uid").getAsString().equals(rid))
			throw new StubError("403", "对不起，您不能接自己下的单！");
		if (!"0".equals(order.get("state").getAsString()) || order.get("apply_time").getAsLong() <= now() - OPEN_SECONDS)
			throw new StubError("409", "该订单已被抢");
		order.addProperty("state", "1");
		order.addProperty("rid", rid);
		JsonObject s = new JsonObject();
		s.addProperty("sid", "s" + System.nanoTime());
		s.add("order_id", order.get("id"));
		s.add("uid", order.get("uid"));
		s.addProperty("rid", rid);
		s.addProperty("start_time", now());
		s.addProperty("end_time", now() + order.get("duration").getAsLong());
		s.addProperty("state", 1);
		s.addProperty("minutes", order.get("duration").getAsInt() / 60);
		s.add("price", order.get("money"));
		s.addProperty("free_time", 1);
		state.list("chat_sessions").add(s);
		return null;
	}
}
