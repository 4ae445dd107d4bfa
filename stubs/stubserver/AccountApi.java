/* Part of the stub API server (a small working replacement of the app's server, which can't be had here). */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;

/**
 * The account endpoints: SMS codes, registration, phone and WeChat login, logout, password change, phone binding
 * and the own profile. Users live in the state's "users" (tel, passwd, token, user_type, ...); a servant's profile
 * is its entry in "servants". Requests of a logged-in user carry the uid and token headers: {@link #user} checks them.
 */
final class AccountApi {
	private static final SecureRandom RANDOM = new SecureRandom();

	private AccountApi() {
	}

	static void register(StubServer server) {
		StubState state = server.state();
		server.register("tel/sendCode", req -> sendCode(state, req));
		server.register("user/telReg", req -> register(state, req));
		server.register("user/telLogin", req -> telLogin(state, req));
		server.register("user/oauthLogin", req -> oauthLogin(state, req));
		server.register("user/logout", req -> logout(state, req));
		server.register("user/modifypwd", req -> modifyPwd(state, req));
		server.register("user/bindTel", req -> bindTel(state, req));
		server.register("user/myInfo", req -> userInfo(server, req));
		server.register("servant/myInfo", req -> servantInfo(server, req));
		server.register("user/updateInfo", req -> updateInfo(server, req, false));
		server.register("servant/updateInfo", req -> updateInfo(server, req, true));
		server.register("user/baseInfoList", req -> baseInfoList(server, req));
	}

	/**
	 * Takes the amount from the user's wealth (a negative amount adds to it) and records the change in
	 * "wealth_records" {uid, change, wealth, reason, time}; 201 when the wealth is short.
	 */
	static synchronized int changeWealth(StubState state, JsonObject user, int amount, String reason) throws StubError {
		int wealth = Integer.parseInt(user.get("wealth").getAsString());
		if (amount > wealth)
			throw new StubError("201", "余额不足，请充值");
		user.addProperty("wealth", String.valueOf(wealth - amount));
		JsonObject record = new JsonObject();
		record.add("uid", user.get("uid"));
		record.addProperty("change", String.valueOf(-amount));
		record.add("wealth", user.get("wealth"));
		record.addProperty("reason", reason);
		record.addProperty("time", System.currentTimeMillis() / 1000);
		state.list("wealth_records").add(record);
		return wealth - amount;
	}

	/** The user whose uid and token the request's headers carry; 401 when the server holds no such pair. */
	static synchronized JsonObject user(StubState state, StubRequest req) throws StubError {
		JsonObject user = req.uid() == null ? null : state.find("users", "uid", req.uid());
		if (user == null || !user.has("token") || !user.get("token").getAsString().equals(req.header("token")))
			throw new StubError("401", "登录已过期，请重新登录");
		return user;
	}

	/** Whether the token is the one the server holds for the user (the IM relay's login check). */
	static synchronized boolean tokenHeld(StubState state, String uid, String token) {
		JsonObject user = state.find("users", "uid", uid);
		return user != null && user.has("token") && user.get("token").getAsString().equals(token);
	}

	private static synchronized Object sendCode(StubState state, StubRequest req) throws StubError {
		String tel = req.param("tel");
		if (tel == null || !tel.matches("\\d{11}"))
			throw new StubError("403", "手机号码不正确");
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		state.object("sms_codes").addProperty(tel, code);
		System.out.println("stub server: SMS to " + tel + ": " + code);
		return null;
	}

	/** Checks and uses up the code last sent to the phone. */
	private static void useCode(StubState state, String tel, String code) throws StubError {
		JsonObject codes = state.object("sms_codes");
		if (tel == null || code == null || !codes.has(tel) || !codes.get(tel).getAsString().equals(code))
			throw new StubError("403", "验证码错误");
		codes.remove(tel);
	}

	private static synchronized Object register(StubState state, StubRequest req) throws StubError {
		String tel = req.param("tel");
		if (state.find("users", "tel", tel) != null)
			throw new StubError("409", "该手机号已注册");
		useCode(state, tel, req.param("code"));
		JsonObject user = newUser(state, tel, req.param("passwd"), null, "0");
		JsonObject data = new JsonObject();
		data.add("uid", user.get("uid"));
		data.add("token", user.get("token"));
		return data;
	}

	private static synchronized Object telLogin(StubState state, StubRequest req) throws StubError {
		JsonObject user = state.find("users", "tel", req.param("tel"));
		if (user == null || req.param("tel").isEmpty())
			throw new StubError("404", "该手机号未注册");
		if (!user.get("passwd").getAsString().equals(req.param("passwd")))
			throw new StubError("403", "密码错误");
		return loginData(user);
	}

	/** WeChat login: the code ("token") seen before finds its user again, a new code makes a user without phone. */
	private static synchronized Object oauthLogin(StubState state, StubRequest req) throws StubError {
		String code = req.param("token");
		if (code == null || code.isEmpty() || "null".equals(code))
			throw new StubError("403", "授权失败");
		JsonObject codes = state.object("oauth_codes");
		JsonObject user = codes.has(code) ? state.find("users", "uid", codes.get(code).getAsString()) : null;
		if (user == null) {
			String nick = req.param("nickName");
			user = newUser(state, "", "", nick == null || "null".equals(nick) ? null : nick, req.param("sex"));
			codes.add(code, user.get("uid"));
		}
		return loginData(user);
	}

	private static JsonObject newUser(StubState state, String tel, String passwd, String nick, String sex) {
		int uid = 2000;
		for (JsonElement e : state.list("users"))
			uid = Math.max(uid, Integer.parseInt(e.getAsJsonObject().get("uid").getAsString()));
		JsonObject user = new JsonObject();
		user.addProperty("uid", String.valueOf(uid + 1));
		user.addProperty("tel", tel);
		user.addProperty("passwd", passwd);
		user.addProperty("user_type", "1");
		user.addProperty("state", "0");
		user.addProperty("auth_state", "0");
		user.addProperty("sex", sex == null ? "0" : sex);
		user.addProperty("user_nname", nick != null ? nick : "用户" + (uid + 1));
		user.addProperty("level", "0");
		user.addProperty("wealth", "0");
		user.addProperty("member_state", "0");
		user.addProperty("token", UUID.randomUUID().toString());
		state.list("users").add(user);
		return user;
	}

	/** LoginResp.data of the user, with a token made if it has none. */
	private static JsonObject loginData(JsonObject user) {
		if (!user.has("token"))
			user.addProperty("token", UUID.randomUUID().toString());
		JsonObject data = new JsonObject();
		for (String key : new String[] {"uid", "token", "user_type", "auth_state", "state", "sex"})
			data.add(key, user.get(key));
		data.addProperty("auth_info_flag", user.has("auth_info_flag") && user.get("auth_info_flag").getAsBoolean());
		data.addProperty("auth_basic_info_flag", user.has("auth_basic_info_flag") && user.get("auth_basic_info_flag").getAsBoolean());
		return data;
	}

	private static synchronized Object logout(StubState state, StubRequest req) throws StubError {
		user(state, req).remove("token");
		return null;
	}

	private static synchronized Object modifyPwd(StubState state, StubRequest req) throws StubError {
		JsonObject user = user(state, req);
		if (!user.get("passwd").getAsString().equals(req.param("oldPasswd")))
			throw new StubError("403", "原密码错误");
		user.addProperty("passwd", req.param("newPasswd"));
		user.addProperty("token", UUID.randomUUID().toString());
		JsonObject data = new JsonObject();
		data.addProperty("msg", "修改成功");
		data.add("token", user.get("token"));
		return data;
	}

	private static synchronized Object bindTel(StubState state, StubRequest req) throws StubError {
		JsonObject user = user(state, req);
		String tel = req.param("tel");
		JsonObject owner = state.find("users", "tel", tel);
		if (owner != null && owner != user)
			throw new StubError("409", "该手机号已被绑定");
		useCode(state, tel, req.param("code"));
		user.addProperty("tel", tel);
		user.addProperty("passwd", req.param("passwd"));
		JsonObject data = new JsonObject();
		data.add("user_nname", user.get("user_nname"));
		data.addProperty("account_id", tel);
		data.addProperty("sex", user.get("sex").getAsInt());
		data.add("birth", user.get("birthday"));
		return data;
	}

	private static Object userInfo(StubServer server, StubRequest req) throws StubError {
		user(server.state(), req);
		JsonObject user = server.state().find("users", "uid", req.param("uid"));
		if (user == null)
			throw new StubError("404", "用户不存在");
		return profile(server, user);
	}

	private static Object servantInfo(StubServer server, StubRequest req) throws StubError {
		JsonObject user = user(server.state(), req);
		if (!"2".equals(user.get("user_type").getAsString()))
			throw new StubError("403", "您还不是达人");
		return profile(server, user);
	}

	/**
	 * Stores the fields the request carries (a file "user_head" too) on the user, or for a servant on its entry in
	 * "servants"; answers the profile with the head's address.
	 */
	private static synchronized Object updateInfo(StubServer server, StubRequest req, boolean servantOnly) throws StubError {
		JsonObject user = user(server.state(), req);
		JsonObject servant = server.state().find("servants", "uid", user.get("uid").getAsString());
		if (servantOnly && servant == null)
			throw new StubError("403", "您还不是达人");
		JsonObject target = servant != null ? servant : user;
		for (Map.Entry<String, String> e : req.params.entrySet())
			if (!e.getKey().equals("uid") && !e.getKey().equals("tel"))
				target.addProperty(e.getKey(), e.getValue());
		if (req.files.containsKey("user_head")) {
			try {
				target.addProperty("user_head", server.storeFile(req.files.get("user_head")));
			} catch (java.io.IOException e) {
				throw new StubError("500", "头像保存失败");
			}
		}
		return profile(server, user);
	}

	/** "uids" CSV: the base info (uid, head, nick, level, type, labels) of each known user or servant, in order. */
	private static Object baseInfoList(StubServer server, StubRequest req) throws StubError {
		JsonArray out = new JsonArray();
		for (String uid : (req.param("uids") == null ? "" : req.param("uids")).split(",")) {
			JsonObject person = person(server, uid.trim());
			if (person == null)
				continue;
			JsonObject base = new JsonObject();
			for (String key : new String[] {"uid", "user_head", "user_nname", "level", "user_type", "label"})
				base.add(key, person.get(key));
			out.add(base);
		}
		return out;
	}

	/** The profile of a user or of a servant (who may have no account), or null when the uid is unknown. */
	static synchronized JsonObject person(StubServer server, String uid) {
		JsonObject user = server.state().find("users", "uid", uid);
		if (user != null)
			return profile(server, user);
		JsonObject servant = server.state().find("servants", "uid", uid);
		if (servant == null)
			return null;
		JsonObject account = new JsonObject();
		account.addProperty("uid", uid);
		account.addProperty("user_type", "2");
		account.addProperty("tel", "");
		return profile(server, account);
	}

	/** The user's profile: its account fields (without password and token), its servant entry, the phone as user_name. */
	static synchronized JsonObject profile(StubServer server, JsonObject user) {
		JsonObject info = new JsonObject();
		JsonObject servant = server.state().find("servants", "uid", user.get("uid").getAsString());
		for (JsonObject part : servant == null ? new JsonObject[] {user} : new JsonObject[] {user, servant})
			for (Map.Entry<String, JsonElement> e : part.entrySet())
				info.add(e.getKey(), e.getValue().deepCopy());
		info.add("user_name", user.get("tel"));
		info.remove("tel");
		info.remove("passwd");
		info.remove("token");
		String head = info.has("user_head") ? info.get("user_head").getAsString() : "";
		info.addProperty("user_head", head.isEmpty() || head.contains("://") ? head : server.fileUrl(head));
		if (!info.has("label"))
			info.add("label", new JsonArray());
		return info;
	}
}
