/* Part of the stub API server (a small working replacement of the app's server, which can't be had here). */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/** The stub server's data, kept in memory: loaded at start from seed.json beside this class, changed by requests. */
public class StubState {
	private final JsonObject data;

	StubState() {
		try (InputStream in = StubState.class.getResourceAsStream("seed.json")) {
			data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (Exception e) {
			throw new IllegalStateException("stub server: cannot read seed.json", e);
		}
	}

	/** A top-level object of the data, such as "config". */
	public synchronized JsonObject object(String key) {
		return data.getAsJsonObject(key);
	}

	/** A top-level list of the data, such as "servants"; changes to it stay. */
	public synchronized JsonArray list(String key) {
		JsonArray list = data.getAsJsonArray(key);
		if (list == null) {
			list = new JsonArray();
			data.add(key, list);
		}
		return list;
	}

	/** The first element of a list whose field has the given value, or null. */
	public synchronized JsonObject find(String key, String field, String value) {
		for (JsonElement e : list(key)) {
			JsonElement v = e.getAsJsonObject().get(field);
			if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** Elements page (1-based) of the given size, or an empty list past the end. */
	public static JsonArray page(JsonArray all, int page, int size) {
		JsonArray out = new JsonArray();
		for (int i = Math.max(0, (page - 1) * size); i < all.size() && i < page * size; i++) {
			out.add(all.get(i));
		}
		return out;
	}
}
