/* Part of the stub API server (a small working replacement of the app's server, which can't be had here). */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.util.Base64;
import java.util.HexFormat;
import java.util.UUID;

/**
 * Wallets, payments and appraisals: the wealth records that AccountApi.changeWealth writes; a servant's money
 * ("money" on its account) with its records "money_records" and its withdrawal requests "exchange_applies"; the
 * quick recharge goods; payment orders "pay_orders", made and signed for the pay SDKs but never paid, as no payment
 * service reaches this server; the exchange codes, each used once; the appraisals "chat_assesses" of the users'
 * ended chat sessions ("chat_sessions").
 */
final class WalletApi {
	private static final String WX_KEY = UUID.randomUUID().toString().replace("-", "");
	private static KeyPair alipayKey;

	private WalletApi() {
	}

	static void register(StubServer server) {
		StubState state = server.state();
		server.register("user/wealthrecordlog", req -> records(state, req, "wealth_records"));
		server.register("servant/wealthrecordlog", req -> records(state, req, "money_records"));
		server.register("servant/applyInfo", req -> applyInfo(state, req));
		server.register("servant/exchangeGoods", req -> {
			servant(state, req);
			return state.list("exchange_goods");
		});
		server.register("servant/exchangeApply", req -> exchangeApply(state, req));
		server.register("system/quickGood", req -> {
			JsonObject data = new JsonObject();
			data.add("list", state.list("quick_goods"));
			return data;
		});
		server.register("userPay/order", req -> {
			JsonObject data = new JsonObject();
			data.add("order_id", newOrder(state, req).get("order_id"));
			return data;
		});
		server.register("userPay/aliPay", req -> aliPay(state, req));
		server.register("userPay/wxPay", req -> wxPay(state, req));
		server.register("user/exchangeCode", req -> exchangeCode(state, req));
		server.register("chat/assessList", req -> assessList(state, req));
		server.register("chat/assess", req -> assess(state, req));
	}

	/** The user's records of the list {uid, change, reason, time[, state]}, newest first, one page of them. */
	private static synchronized Object records(StubState state, StubRequest req, String key) throws StubError {
		String uid = AccountApi.user(state, req).get("uid").getAsString();
		JsonArray all = state.list(key), mine = new JsonArray();
		for (int i = all.size() - 1; i >= 0; i--) {
			JsonObject r = all.get(i).getAsJsonObject();
			if (!uid.equals(r.get("uid").getAsString()))
				continue;
			String change = r.get("change").getAsString();
			JsonObject out = new JsonObject();
			out.add("title", r.get("reason"));
			out.addProperty("money", change);
			// "0" waiting (a withdrawal), "1" income, "2" spending
			out.addProperty("state", r.has("state") ? r.get("state").getAsString() : change.startsWith("-") ? "2" : "1");
			out.addProperty("create_time", r.get("time").getAsString());
			mine.add(out);
		}
		return StubState.page(mine, req.intParam("page", 1), req.intParam("size", 40));
	}

	private static JsonObject servant(StubState state, StubRequest req) throws StubError {
		JsonObject user = AccountApi.user(state, req);
		if (!"2".equals(user.get("user_type").getAsString()))
			throw new StubError("403", "您还不是达人");
		return user;
	}

	/**
	 * Takes the amount from the servant's money (a negative amount adds to it) and records the change in
	 * "money_records" {uid, change, money, reason, time, state}; 403 when the money is short. Answers the money left.
	 */
	static synchronized String changeMoney(StubState state, JsonObject user, BigDecimal amount, String reason,
			String recordState) throws StubError {
		BigDecimal money = new BigDecimal(user.has("money") ? user.get("money").getAsString() : "0");
		if (amount.compareTo(money) > 0)
			throw new StubError("403", "您的余额不足");
		String left = money.subtract(amount).stripTrailingZeros().toPlainString();
		user.addProperty("money", left);
		JsonObject record = new JsonObject();
		record.add("uid", user.get("uid"));
		record.addProperty("change", amount.negate().stripTrailingZeros().toPlainString());
		record.addProperty("money", left);
		record.addProperty("reason", reason);
		record.addProperty("time", System.currentTimeMillis() / 1000);
		record.addProperty("state", recordState);
		state.list("money_records").add(record);
		return left;
	}

	/** The servant's withdrawal request that is still open (nobody here checks or pays them), or null. */
	private static JsonObject openApply(StubState state, String uid) {
		for (JsonElement e : state.list("exchange_applies")) {
			JsonObject a = e.getAsJsonObject();
			if (a.get("uid").getAsString().equals(uid) && !"3".equals(a.get("state").getAsString()))
				return a;
		}
		return null;
	}

	private static synchronized Object applyInfo(StubState state, StubRequest req) throws StubError {
		JsonObject apply = openApply(state, servant(state, req).get("uid").getAsString());
		JsonObject data = new JsonObject();
		if (apply != null) {
			data.add("order_id", apply.get("id"));
			data.add("money", apply.get("money"));
			data.add("state", apply.get("state"));
		}
		return data;
	}

	/** good_id, pay_type, pay_account, pay_name: takes the good's money and leaves the request waiting ("1"). */
	private static synchronized Object exchangeApply(StubState state, StubRequest req) throws StubError {
		JsonObject user = servant(state, req);
		String uid = user.get("uid").getAsString();
		if (openApply(state, uid) != null)
			throw new StubError("403", "正在审核中");
		JsonObject good = state.find("exchange_goods", "id", req.param("good_id"));
		if (good == null)
			throw new StubError("404", "提现项目不存在");
		for (String key : new String[] {"pay_account", "pay_name"})
			if (req.param(key) == null || req.param(key).isEmpty())
				throw new StubError("403", "请填写支付宝账号和名字");
		String left = changeMoney(state, user, new BigDecimal(good.get("money").getAsString()),
				good.get("title").getAsString(), "0");
		JsonObject apply = new JsonObject();
		apply.addProperty("id", String.valueOf(System.nanoTime()));
		apply.addProperty("uid", uid);
		apply.add("money", good.get("money"));
		for (String key : new String[] {"good_id", "pay_type", "pay_account", "pay_name"})
			apply.addProperty(key, req.param(key));
		apply.addProperty("state", "1");
		state.list("exchange_applies").add(apply);
		JsonObject data = new JsonObject();
		data.add("exchange_id", apply.get("id"));
		data.addProperty("money", left);
		return data;
	}

	/** good_id (of the config's goods or the quick goods): a new unpaid order of the user for it. */
	private static synchronized JsonObject newOrder(StubState state, StubRequest req) throws StubError {
		JsonObject user = AccountApi.user(state, req);
		JsonObject good = state.find("goods", "id", req.param("good_id"));
		if (good == null)
			good = state.find("quick_goods", "id", req.param("good_id"));
		if (good == null)
			throw new StubError("404", "商品不存在");
		JsonObject order = new JsonObject();
		order.addProperty("order_id", String.valueOf(System.nanoTime()));
		order.add("uid", user.get("uid"));
		order.add("good", good);
		order.addProperty("state", "0");
		state.list("pay_orders").add(order);
		return order;
	}

	/** orderId of the user's order: the Alipay order string and its RSA signature. */
	private static synchronized Object aliPay(StubState state, StubRequest req) throws StubError {
		JsonObject order = state.find("pay_orders", "order_id", req.param("orderId"));
		if (order == null || !order.get("uid").equals(AccountApi.user(state, req).get("uid")))
			throw new StubError("404", "订单不存在");
		JsonObject good = order.getAsJsonObject("good");
		String orderString = "partner=\"stub\"&out_trade_no=\"" + order.get("order_id").getAsString() + "\"&subject=\""
				+ good.get("name").getAsString() + "\"&total_fee=\"" + good.get("money").getAsString() + "\"";
		try {
			if (alipayKey == null)
				alipayKey = KeyPairGenerator.getInstance("RSA").generateKeyPair();
			Signature rsa = Signature.getInstance("SHA1withRSA");
			rsa.initSign(alipayKey.getPrivate());
			rsa.update(orderString.getBytes(StandardCharsets.UTF_8));
			JsonObject data = new JsonObject();
			data.addProperty("orderString", orderString);
			data.addProperty("sign", Base64.getEncoder().encodeToString(rsa.sign()));
			return data;
		} catch (java.security.GeneralSecurityException e) {
			throw new StubError("500", "签名失败");
		}
	}

	/** good_id: a new order and the WeChat prepay fields, signed (MD5 with the key) as the WeChat app checks them. */
	private static Object wxPay(StubState state, StubRequest req) throws StubError {
		JsonObject order = newOrder(state, req);
		JsonObject data = new JsonObject();
		data.add("order_id", order.get("order_id"));
		data.addProperty("appid", "stub");
		data.addProperty("partnerid", "stub");
		data.addProperty("prepay_id", "wx" + order.get("order_id").getAsString());
		data.addProperty("nonce_str", UUID.randomUUID().toString().replace("-", ""));
		data.addProperty("package_qv", "Sign=WXPay");
		data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		String text = "appid=stub&noncestr=" + data.get("nonce_str").getAsString() + "&package=Sign=WXPay&partnerid=stub"
				+ "&prepayid=" + data.get("prepay_id").getAsString() + "&timestamp=" + data.get("timestamp").getAsString()
				+ "&key=" + WX_KEY;
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			data.addProperty("sign", HexFormat.of().withUpperCase().formatHex(md5));
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new StubError("500", "签名失败");
		}
		data.addProperty("url", "");
		return data;
	}

	/** code: a seed code not used yet adds its wealth to the user's. */
	private static synchronized Object exchangeCode(StubState state, StubRequest req) throws StubError {
		JsonObject user = AccountApi.user(state, req);
		JsonObject code = state.find("exchange_codes", "code", req.param("code"));
		if (code == null)
			throw new StubError("404", "兑换码不存在");
		if (code.has("used_by"))
			throw new StubError("403", "兑换码已被使用");
		AccountApi.changeWealth(state, user, -code.get("wealth").getAsInt(), "兑换码");
		code.add("used_by", user.get("uid"));
		return null;
	}

	/**
	 * type "1": the user's ended sessions with the servant as uid, "2": the servant's with the user as uid; newest
	 * first, each with its appraisal ("1") or none ("0"), one page of them.
	 */
	private static synchronized Object assessList(StubState state, StubRequest req) throws StubError {
		String me = AccountApi.user(state, req).get("uid").getAsString();
		boolean asUser = !"2".equals(req.param("type"));
		JsonArray sessions = state.list("chat_sessions"), out = new JsonArray();
		for (int i = sessions.size() - 1; i >= 0; i--) {
			JsonObject s = sessions.get(i).getAsJsonObject();
			long end = s.get("end_time").getAsLong();
			if (!me.equals(s.get(asUser ? "uid" : "rid").getAsString()) || end > System.currentTimeMillis() / 1000)
				continue;
			JsonObject assess = state.find("chat_assesses", "order_id", s.get("order_id").getAsString());
			JsonObject a = new JsonObject();
			a.add("id", s.get("order_id"));
			a.add("uid", s.get(asUser ? "rid" : "uid"));
			a.addProperty("title", "聊天订单(" + (end - s.get("start_time").getAsLong()) / 60 + "分钟)");
			a.addProperty("create_time", String.valueOf(end));
			a.addProperty("state", assess == null ? "0" : "1");
			if (assess != null) {
				a.add("level", assess.get("level"));
				a.add("content", assess.get("content"));
			}
			out.add(a);
		}
		return StubState.page(out, req.intParam("page", 1), req.intParam("size", 40));
	}

	/** order_id of one of the user's sessions, level 0 to 5, content: the appraisal, stored once. */
	private static synchronized Object assess(StubState state, StubRequest req) throws StubError {
		JsonObject user = AccountApi.user(state, req);
		JsonObject s = state.find("chat_sessions", "order_id", req.param("order_id"));
		if (s == null || !s.get("uid").equals(user.get("uid")))
			throw new StubError("404", "订单不存在");
		if (state.find("chat_assesses", "order_id", req.param("order_id")) != null)
			throw new StubError("403", "该订单已评价");
		int level = req.intParam("level", -1);
		if (level < 0 || level > 5)
			throw new StubError("403", "评分不正确");
		JsonObject a = new JsonObject();
		a.add("order_id", s.get("order_id"));
		a.add("uid", s.get("uid"));
		a.add("rid", s.get("rid"));
		a.addProperty("level", String.valueOf(level));
		a.addProperty("content", req.param("content"));
		a.addProperty("time", System.currentTimeMillis() / 1000);
		state.list("chat_assesses").add(a);
		return null;
	}
}
