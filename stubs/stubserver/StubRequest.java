/* Part of the stub API server (a small working replacement of the app's server, which can't be had here). */
package stubserver;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** One request to the stub API server: its faceId, method, parameters (query, form or multipart), files and headers. */
public class StubRequest {
	public final String faceId;
	public final String method;
	public final Map<String, String> params = new HashMap<String, String>();
	public final Map<String, File> files = new HashMap<String, File>();
	final Map<String, String> headers = new HashMap<String, String>();

	StubRequest(String faceId, String method) {
		this.faceId = faceId;
		this.method = method;
	}

	public String param(String name) {
		return params.get(name);
	}

	/** A parameter as a whole number, or def when it is missing or not a number. */
	public int intParam(String name, int def) {
		try {
			return Integer.parseInt(params.get(name).trim());
		} catch (RuntimeException e) {
			return def;
		}
	}

	public String header(String name) {
		return headers.get(name.toLowerCase());
	}

	/** The logged-in user's id, as the app sends it in the "uid" header. */
	public String uid() {
		return header("uid");
	}
}
