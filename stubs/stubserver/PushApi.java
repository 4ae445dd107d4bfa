/*
 * Part of the stub API server: the push server's HTTP calls, a small working replacement for the push client
 * library com.lorravik (a form POST each, under /api/):
 * q/a/<deviceId> app -> "host:port" of this machine for an app key that seed.json's "push_apps" names, else
 * "unknown app"; statis/<deviceId>, collect/app/<deviceId>, s/read/<deviceId>, dv/<deviceId>/tag store the form
 * they receive. A GET of one of these paths answers what was stored there: a JSON list of the forms, each
 * {name: [values]}.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

final class PushApi implements HttpHandler {
	static final String PATH = "/api/";

	private static final Pattern INIT = Pattern.compile("q/a/[^/]+");
	private static final Pattern STORED = Pattern.compile("(statis|collect/app|s/read)/[^/]+|dv/[^/]+/tag");

	private final StubState state;
	private final Map<String, JsonArray> received = new HashMap<String, JsonArray>();

	PushApi(StubState state) {
		this.state = state;
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring(PATH.length());
		if (INIT.matcher(path).matches()) {
			JsonArray app = form(ex).getAsJsonArray("app");
			boolean known = app != null && state.list("push_apps").contains(app.get(0));
			send(ex, 200, known ? ex.getLocalAddress().getAddress().getHostAddress() + ":"
					+ ex.getLocalAddress().getPort() : "unknown app");
		} else if (!STORED.matcher(path).matches()) {
			send(ex, 404, "");
		} else if (ex.getRequestMethod().equals("GET")) {
			synchronized (received) {
				send(ex, 200, String.valueOf(received.getOrDefault(path, new JsonArray())));
			}
		} else {
			JsonObject form = form(ex);
			synchronized (received) {
				received.computeIfAbsent(path, p -> new JsonArray()).add(form);
			}
			send(ex, 200, "ok");
		}
	}

	/** The request's form fields, a name to the list of its values. */
	private static JsonObject form(HttpExchange ex) throws IOException {
		JsonObject form = new JsonObject();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.isEmpty() ? new String[0] : body.split("&")) {
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			JsonElement values = form.get(name);
			if (values == null) {
				form.add(name, values = new JsonArray());
			}
			values.getAsJsonArray().add(eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return form;
	}

	private static void send(HttpExchange ex, int status, String text) throws IOException {
		byte[] body = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		}
		ex.close();
	}
}
