/* Part of the stub API server (a small working replacement of the app's server, which can't be had here). */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Iterator;

/**
 * The Chat tab's contacts: state list "contacts" of {owner, uid, rid (the conversation's other party, "" none),
 * byname, remark, create_time}, kept per logged-in user.
 */
final class ContactsApi {
	private ContactsApi() {
	}

	static void register(StubServer server) {
		StubState state = server.state();
		server.register("contacts/mylist", req -> mine(state, req));
		server.register("contacts/add", req -> add(state, req));
		server.register("contacts/del", req -> delete(state, req));
	}

	/** The user's contacts, newest first, one page of them. */
	private static synchronized JsonArray mine(StubState state, StubRequest req) throws StubError {
		String owner = AccountApi.user(state, req).get("uid").getAsString();
		JsonArray out = new JsonArray();
		JsonArray all = state.list("contacts");
		for (int i = all.size() - 1; i >= 0; i--) {
			JsonObject c = all.get(i).getAsJsonObject();
			if (owner.equals(c.get("owner").getAsString()))
				out.add(c);
		}
		return StubState.page(out, req.intParam("page", 1), req.intParam("size", 20));
	}

	/** Adds the contact (cid, optional rid) unless the user holds it already. */
	private static synchronized Object add(StubState state, StubRequest req) throws StubError {
		String owner = AccountApi.user(state, req).get("uid").getAsString();
		String cid = req.param("cid"), rid = req.param("rid") == null ? "" : req.param("rid");
		if (cid == null || cid.isEmpty())
			throw new StubError("400", "缺少联系人");
		if (find(state, owner, cid, rid) == null) {
			JsonObject c = new JsonObject();
			c.addProperty("owner", owner);
			c.addProperty("uid", cid);
			c.addProperty("rid", rid);
			c.addProperty("byname", "");
			c.addProperty("remark", "");
			c.addProperty("create_time", System.currentTimeMillis() / 1000);
			state.list("contacts").add(c);
		}
		return null;
	}

	/** Removes the contacts of cids, a JSON list of {uid, rid (absent: the contact without one)}. */
	private static synchronized Object delete(StubState state, StubRequest req) throws StubError {
		String owner = AccountApi.user(state, req).get("uid").getAsString();
		JsonArray cids;
		try {
			cids = JsonParser.parseString(req.param("cids")).getAsJsonArray();
		} catch (RuntimeException e) {
			throw new StubError("400", "cids");
		}
		for (JsonElement e : cids) {
			JsonObject id = e.getAsJsonObject();
			JsonObject c = find(state, owner, id.get("uid").getAsString(), id.has("rid") ? id.get("rid").getAsString() : "");
			if (c != null)
				state.list("contacts").remove(c);
		}
		return null;
	}

	private static JsonObject find(StubState state, String owner, String uid, String rid) {
		for (Iterator<JsonElement> it = state.list("contacts").iterator(); it.hasNext();) {
			JsonObject c = it.next().getAsJsonObject();
			if (owner.equals(c.get("owner").getAsString()) && uid.equals(c.get("uid").getAsString())
					&& rid.equals(c.get("rid").getAsString()))
				return c;
		}
		return null;
	}
}
