/*
 * The stub API server: a small working replacement of the app's HTTP API server, which can't be had here.
 * It listens on 127.0.0.1, answers <base>/<faceId> (GET with query, POST form or multipart) with the envelope
 * {"code":"200","msg":"ok","data":...} that callback/ApiResponseHandler reads, keeps its state in memory
 * (StubState, loaded from seed.json) and serves the image files its data names at /files/<name>.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StubServer {
	private static final String API_PATH = "/api3/c/";
	private static final String FILE_PATH = "/files/";
	private static StubServer current;

	private final HttpServer http;
	private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<String, Endpoint>();
	private final StubState state = new StubState();
	private final File uploads;
	private final Gson gson = new Gson();

	private StubServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::serve);
		http.createContext(PushApi.PATH, new PushApi(state));
		uploads = Files.createTempDirectory("stubserver").toFile();
		SystemApi.register(this);
		HomeApi.register(this);
		AccountApi.register(this);
		WalletApi.register(this);
		ProfileApi.register(this);
		ChatApi.register(this);
		OrderApi.register(this);
		ImRelay.register(this);
		ContactsApi.register(this);
		RoomsApi.register(this);
	}

	/** Starts a new server on the port (0: any free one) and makes it the current one. */
	public static synchronized StubServer start(int port) throws IOException {
		StubServer server = new StubServer(port);
		server.http.start();
		current = server;
		return server;
	}

	/** The running server. */
	public static synchronized StubServer get() {
		return current;
	}

	public void stop() {
		http.stop(0);
	}

	public void register(String faceId, Endpoint endpoint) {
		endpoints.put(faceId, endpoint);
	}

	public StubState state() {
		return state;
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + API_PATH;
	}

	/** The address at which this server serves the file of that name. */
	public String fileUrl(String name) {
		return "http://127.0.0.1:" + http.getAddress().getPort() + FILE_PATH + name;
	}

	/** Keeps an uploaded file and returns the name under which it is served. */
	public String storeFile(File file) throws IOException {
		String name = System.nanoTime() + "_" + file.getName();
		Files.copy(file.toPath(), new File(uploads, name).toPath());
		return name;
	}

	private void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getRawPath();
		try {
			if (path.startsWith(FILE_PATH)) {
				serveFile(ex, path.substring(FILE_PATH.length()));
			} else if (path.startsWith(API_PATH)) {
				serveApi(ex, path.substring(API_PATH.length()));
			} else {
				send(ex, 404, "text/plain", new byte[0]);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private void serveFile(HttpExchange ex, String name) throws IOException {
		File uploaded = new File(uploads, name);
		byte[] body = null;
		if (!name.contains("/") && uploaded.isFile()) {
			body = Files.readAllBytes(uploaded.toPath());
		} else {
			try (InputStream in = StubServer.class.getResourceAsStream("files/" + name)) {
				if (in != null) {
					body = in.readAllBytes();
				}
			}
		}
		if (body == null) {
			send(ex, 404, "text/plain", new byte[0]);
		} else {
			send(ex, 200, name.endsWith(".png") ? "image/png" : "application/octet-stream", body);
		}
	}

	private void serveApi(HttpExchange ex, String faceId) throws IOException {
		StubRequest req = new StubRequest(faceId, ex.getRequestMethod());
		for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
			req.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
		}
		// The app joins GET parameters without URL encoding; only %XX escapes are decoded here.
		readPairs(ex.getRequestURI().getRawQuery(), req, false);
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			readMultipart(body, type.substring(type.indexOf("boundary=") + 9), req);
		} else if (body.length > 0) {
			readPairs(new String(body, StandardCharsets.UTF_8), req, true);
		}
		JsonObject envelope = new JsonObject();
		Endpoint endpoint = endpoints.get(faceId);
		if (endpoint == null) {
			send(ex, 404, "text/plain", ("no endpoint " + faceId).getBytes(StandardCharsets.UTF_8));
			return;
		}
		try {
			Object data = endpoint.handle(req);
			envelope.addProperty("code", "200");
			envelope.addProperty("msg", "ok");
			envelope.add("data", gson.toJsonTree(data));
		} catch (StubError e) {
			envelope.addProperty("code", e.code);
			envelope.addProperty("msg", e.getMessage());
		}
		send(ex, 200, "application/json; charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
	}

	private static void readPairs(String text, StubRequest req, boolean form) {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			req.params.put(decode(key, form), decode(value, form));
		}
	}

	private static String decode(String s, boolean form) {
		try {
			return URLDecoder.decode(form ? s : s.replace("+", "%2B"), "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	private void readMultipart(byte[] body, String boundary, StubRequest req) throws IOException {
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delimiter, 0);
		while (pos >= 0) {
			int start = pos + delimiter.length + 2; // skip CRLF after the delimiter
			int next = indexOf(body, delimiter, start);
			if (next < 0) {
				break;
			}
			int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
			int contentEnd = next - 2; // CRLF before the next delimiter
			byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, contentEnd);
			String name = attribute(headers, "name");
			String fileName = attribute(headers, "filename");
			if (fileName != null) {
				File f = new File(uploads, System.nanoTime() + "_" + new File(fileName).getName());
				try (OutputStream out = new FileOutputStream(f)) {
					out.write(content);
				}
				req.files.put(name, f);
			} else if (name != null) {
				req.params.put(name, new String(content, StandardCharsets.UTF_8));
			}
			pos = next;
		}
	}

	private static String attribute(String headers, String key) {
		int i = headers.indexOf(" " + key + "=\"");
		if (i < 0) {
			i = headers.indexOf(";" + key + "=\"");
		}
		if (i < 0) {
			return null;
		}
		int start = i + key.length() + 3;
		return headers.substring(start, headers.indexOf('"', start));
	}

	private static int indexOf(byte[] data, byte[] part, int from) {
		outer:
		for (int i = from; i <= data.length - part.length; i++) {
			for (int j = 0; j < part.length; j++) {
				if (data[i + j] != part[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		}
		ex.close();
	}

	/** Runs the server alone: java stubserver.StubServer [port]. */
	public static void main(String[] args) throws IOException {
		StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("stub API server at " + server.baseUrl());
	}
}
