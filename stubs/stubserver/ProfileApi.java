/* Part of the stub API server (a small working replacement of the app's server, which can't be had here). */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;

/**
 * The profile endpoints: a servant's album ("servant_photos" {id, sid, type, imgurl, thumburl, isSee}), feedback
 * ("feedback") and the request to become a servant: authentication info ("auth_infos"), basic info with an album
 * ("base_infos") and the request itself, which sets the user's auth_state to "1" (being checked). The user's
 * auth_info_flag / auth_basic_info_flag say which of the two forms it has sent.
 */
final class ProfileApi {
	private ProfileApi() {
	}

	static void register(StubServer server) {
		StubState state = server.state();
		server.register("servant/photoList", req -> photoList(server, req));
		server.register("servant/addPhoto", req -> addPhoto(server, req));
		server.register("servant/delPhoto", req -> delPhoto(state, req));
		server.register("system/feedback", req -> feedback(state, req));
		server.register("Apply/getAuthInfo", req -> authInfo(server, AccountApi.user(state, req)));
		server.register("Apply/putAuthInfo", req -> putAuthInfo(server, req));
		server.register("Apply/getBaseInfo", req -> baseInfo(server, AccountApi.user(state, req)));
		server.register("Apply/putBaseInfo", req -> putBaseInfo(server, req));
		server.register("Apply/auth", req -> applyAuth(state, req));
	}

	private static JsonObject servant(StubState state, StubRequest req) throws StubError {
		JsonObject user = AccountApi.user(state, req);
		if (state.find("servants", "uid", user.get("uid").getAsString()) == null)
			throw new StubError("403", "您还不是达人");
		return user;
	}

	/** The next id of a list whose elements carry a numeric "id". */
	private static String nextId(StubState state, String key) {
		int id = 0;
		for (JsonElement e : state.list(key))
			id = Math.max(id, Integer.parseInt(e.getAsJsonObject().get("id").getAsString()));
		return String.valueOf(id + 1);
	}

	/** Keeps an uploaded file and answers its address, or null when the request carries no such file. */
	private static String store(StubServer server, StubRequest req, String name) throws StubError {
		File file = req.files.get(name);
		try {
			return file == null ? null : server.fileUrl(server.storeFile(file));
		} catch (IOException e) {
			throw new StubError("500", "文件保存失败");
		}
	}

	private static synchronized Object photoList(StubServer server, StubRequest req) throws StubError {
		String uid = servant(server.state(), req).get("uid").getAsString();
		JsonArray mine = new JsonArray();
		for (JsonElement e : server.state().list("servant_photos"))
			if (uid.equals(e.getAsJsonObject().get("sid").getAsString()))
				mine.add(e);
		return StubState.page(mine, req.intParam("page", 1), req.intParam("size", 50));
	}

	private static synchronized Object addPhoto(StubServer server, StubRequest req) throws StubError {
		JsonObject user = servant(server.state(), req);
		String img = store(server, req, "img"), thumb = store(server, req, "thumb");
		if (img == null || thumb == null)
			throw new StubError("403", "请选择照片");
		JsonObject photo = new JsonObject();
		photo.addProperty("id", nextId(server.state(), "servant_photos"));
		photo.add("sid", user.get("uid"));
		photo.addProperty("type", "2".equals(req.param("type")) ? "2" : "1");
		photo.addProperty("isSee", "1".equals(photo.get("type").getAsString()) ? "1" : "0");
		photo.addProperty("imgurl", img);
		photo.addProperty("thumburl", thumb);
		server.state().list("servant_photos").add(photo);
		JsonObject data = new JsonObject();
		data.add("id", photo.get("id"));
		data.addProperty("img", img);
		data.addProperty("thumb", thumb);
		data.addProperty("user_check_state", "1");
		return data;
	}

	private static synchronized Object delPhoto(StubState state, StubRequest req) throws StubError {
		JsonObject user = servant(state, req);
		JsonObject photo = state.find("servant_photos", "id", req.param("photo_id"));
		if (photo == null || !photo.get("sid").equals(user.get("uid")))
			throw new StubError("404", "照片不存在");
		state.list("servant_photos").remove(photo);
		return null;
	}

	private static synchronized Object feedback(StubState state, StubRequest req) throws StubError {
		String content = req.param("content");
		if (content == null || content.trim().isEmpty())
			throw new StubError("403", "请输入反馈内容");
		JsonObject entry = new JsonObject();
		entry.addProperty("uid", req.uid());
		entry.addProperty("content", content);
		entry.addProperty("time", System.currentTimeMillis() / 1000);
		state.list("feedback").add(entry);
		return null;
	}

	/** The user's entry in the list, made empty when there is none. */
	private static JsonObject entry(StubState state, String key, JsonObject user) {
		JsonObject entry = state.find(key, "uid", user.get("uid").getAsString());
		if (entry == null) {
			entry = new JsonObject();
			entry.add("uid", user.get("uid"));
			state.list(key).add(entry);
		}
		return entry;
	}

	private static synchronized Object authInfo(StubServer server, JsonObject user) {
		return entry(server.state(), "auth_infos", user);
	}

	private static synchronized Object putAuthInfo(StubServer server, StubRequest req) throws StubError {
		JsonObject user = AccountApi.user(server.state(), req);
		JsonObject info = entry(server.state(), "auth_infos", user);
		String head = store(server, req, "auth_head"), voice = store(server, req, "auth_voice");
		if (head == null && !info.has("auth_head") || voice == null && !info.has("auth_voice"))
			throw new StubError("403", "请上传头像和语音介绍");
		if (head != null)
			info.addProperty("auth_head", head);
		if (voice != null) {
			info.addProperty("auth_voice", voice);
			info.addProperty("auth_voice_length", req.param("auth_voice_length"));
		}
		for (String key : new String[] {"qq", "label"})
			if (req.param(key) != null)
				info.addProperty(key, req.param(key));
		user.addProperty("auth_info_flag", true);
		return info;
	}

	private static synchronized Object baseInfo(StubServer server, JsonObject user) {
		JsonObject info = entry(server.state(), "base_infos", user).deepCopy();
		JsonArray photos = new JsonArray();
		for (JsonElement e : server.state().list("apply_photos"))
			if (e.getAsJsonObject().get("uid").equals(user.get("uid")))
				photos.add(e);
		info.add("photos", photos);
		return info;
	}

	/** The form's fields and head, or one album photo with its thumb; the whole form sets the flag. */
	private static synchronized Object putBaseInfo(StubServer server, StubRequest req) throws StubError {
		JsonObject user = AccountApi.user(server.state(), req);
		JsonObject info = entry(server.state(), "base_infos", user);
		String photo = store(server, req, "photos");
		if (photo != null) {
			JsonObject entry = new JsonObject();
			entry.addProperty("id", nextId(server.state(), "apply_photos"));
			entry.addProperty("type", "1");
			entry.addProperty("img", photo);
			entry.addProperty("thumb", store(server, req, "thumb"));
			entry.add("uid", user.get("uid"));
			server.state().list("apply_photos").add(entry);
		}
		String head = store(server, req, "user_head");
		if (head != null)
			info.addProperty("user_head", head);
		for (String key : new String[] {"tel", "user_nname", "birthday", "location", "sex", "sign"})
			if (req.param(key) != null)
				info.addProperty(key, req.param(key));
		if (req.param("user_nname") != null)
			user.addProperty("auth_basic_info_flag", true);
		return baseInfo(server, user);
	}

	private static synchronized Object applyAuth(StubState state, StubRequest req) throws StubError {
		JsonObject user = AccountApi.user(state, req);
		if (!user.has("auth_info_flag") || !user.has("auth_basic_info_flag"))
			throw new StubError("403", "请先完善认证信息和基本资料");
		user.addProperty("auth_state", "1");
		return null;
	}
}
