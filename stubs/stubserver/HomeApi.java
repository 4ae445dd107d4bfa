/* Part of the stub API server (a small working replacement of the app's server, which can't be had here). */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The Home tab's endpoints: banners, categories and the servant lists, filtered and paged from the state. */
final class HomeApi {
	private HomeApi() {
	}

	static void register(StubServer server) {
		StubState state = server.state();
		server.register("system/banner", req -> withUrls(server, state.list("banners"), "url"));
		server.register("Square/classify", req -> withUrls(server, state.list("classify"), "icon", "banner"));
		server.register("Square/onlineList", req -> servants(server, req, null));
		server.register("Square/classifylist", req -> servants(server, req, req.param("classifyId")));
	}

	/**
	 * Online servants of the asked sex ("0", empty or missing: all; "1" male, "2" female), of one category if given,
	 * one page of them. The app sends an empty sex to "Square/classifylist" until the user picks a filter.
	 */
	private static JsonArray servants(StubServer server, StubRequest req, String classifyId) {
		String sex = req.param("sex") == null || req.param("sex").isEmpty() ? "0" : req.param("sex");
		JsonArray matching = new JsonArray();
		for (JsonElement e : server.state().list("servants")) {
			JsonObject s = e.getAsJsonObject();
			if (!"1".equals(s.get("online_state").getAsString())
					|| (!"0".equals(sex) && !sex.equals(s.get("sex").getAsString()))
					|| (classifyId != null && !s.getAsJsonArray("classify").toString().contains("\"" + classifyId + "\""))) {
				continue;
			}
			JsonObject girl = new JsonObject();
			girl.addProperty("uid", s.get("uid").getAsString());
			girl.addProperty("img", server.fileUrl(s.get("user_head").getAsString()));
			girl.addProperty("coverImg", server.fileUrl(s.get("cover").getAsString()));
			girl.add("label", s.get("label"));
			girl.addProperty("recommendText", s.get("recommendText").getAsString());
			matching.add(girl);
		}
		return StubState.page(matching, req.intParam("page", 1), req.intParam("size", 10));
	}

	/** Copies of the list's items with the named fields turned from file names into addresses of this server. */
	static JsonArray withUrls(StubServer server, JsonArray items, String... fields) {
		JsonArray out = new JsonArray();
		for (JsonElement e : items) {
			JsonObject item = e.getAsJsonObject().deepCopy();
			for (String f : fields) {
				item.addProperty(f, server.fileUrl(item.get(f).getAsString()));
			}
			out.add(item);
		}
		return out;
	}
}
