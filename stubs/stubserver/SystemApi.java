/* Part of the stub API server (a small working replacement of the app's server, which can't be had here). */
package stubserver;

import com.google.gson.JsonObject;

/** The "system/…" endpoints: configuration read at the app's start. */
final class SystemApi {
	private SystemApi() {
	}

	static void register(StubServer server) {
		StubState state = server.state();
		server.register("system/config", req -> {
			JsonObject config = state.object("config").deepCopy();
			config.add("good", state.list("goods"));
			config.add("label", state.list("labels"));
			config.add("prop", state.list("props"));
			return config;
		});
	}
}
