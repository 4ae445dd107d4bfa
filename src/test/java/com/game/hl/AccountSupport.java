package com.game.hl;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChatManager;
import com.game.hl.activity.home.MainActivity;
import com.game.hl.activity.login.LoginActivity;
import com.game.hl.chatpay.FragmentRouter;
import com.game.hl.session.UserSession;
import com.game.hl.utils.PreUtil;
import com.game.hl.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The account as a person reaches it: the app opened at MainActivity, the Me tab's login screen, phone and
 * password typed and the login button tapped. Also a second device, which talks to the stub server over HTTP.
 */
public final class AccountSupport {
	public static final String USER_TEL = "13800000001";
	public static final String SERVANT_TEL = "13800000002";
	public static final String PASSWORD = "123456";

	/** Whether the IM SDK holds a relay session (raised by its connection listeners). */
	private static final AtomicBoolean imConnected = new AtomicBoolean();

	static {
		EMChatManager.getInstance().addConnectionListener(new EMConnectionListener() {
			@Override
			public void onConnected() {
				imConnected.set(true);
			}

			@Override
			public void onDisconnected(int error) {
				imConnected.set(false);
			}
		});
	}

	private AccountSupport() {
	}

	/**
	 * Robolectric gives each test a new Application but keeps the classes' statics: the tab fragments that
	 * FragmentRouter keeps for the process would belong to an earlier test's MainActivity. A new process has none.
	 */
	public static void newProcess() {
		try {
			java.lang.reflect.Field router = FragmentRouter.class.getDeclaredField("instance");
			router.setAccessible(true);
			router.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The stub server, nobody logged in (app and IM), the app's start done, MainActivity open as the launcher leaves it. */
	public static ActivityController<MainActivity> openMain() {
		StubServerSupport.server();
		newProcess();
		EMChatManager.getInstance().logout();
		// A new install: no preferences, no session.
		PreUtil.clear();
		UserSession.getInstance().loggedIn = false;
		UserSession.getInstance().loginData = null;
		UserSession.getInstance().profile = null;
		HaiLiaoApplication.getInstance().initAppInfo();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		idle();
		return main;
	}

	/** The login screen as the Me tab opens it for a logged-out user. */
	public static ActivityController<LoginActivity> openLogin(MainActivity main) {
		main.findViewById(R.id.main_me_Btn).performClick();
		idle();
		main.findViewById(R.id.me_info_unlogin_text).performClick();
		return Robolectric.buildActivity(LoginActivity.class, next(main)).setup();
	}

	/** Logs in on the login screen and waits until the session, the own profile and the IM session are there. */
	public static void login(MainActivity main, String tel, String pwd) {
		ActivityController<LoginActivity> login = openLogin(main);
		imConnected.set(false);
		type(login.get(), R.id.login_phone_edit, tel);
		type(login.get(), R.id.login_pwd_edit, pwd);
		login.get().findViewById(R.id.login_btn).performClick();
		assertTrue("finished " + login.get().isFinishing() + ", profile " + profileLoaded() + ", IM " + imConnected.get(),
				StubServerSupport.idleUntil(() -> login.get().isFinishing() && profileLoaded() && imConnected.get()));
		login.pause().stop().destroy();
	}

	/**
	 * WeChat login on the open login screen: what the WeChat app hands back to the app's WXEntryActivity after the
	 * person agreed; waits until the account's session and profile are there.
	 */
	public static void weixinLogin(String code) {
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)).setup().get();
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.code = code;
		Object before = UserSession.getInstance().loginData;
		entry.onResp(resp);
		assertTrue(entry.isFinishing());
		assertTrue(StubServerSupport.idleUntil(() -> UserSession.getInstance().loginData != before && profileLoaded()));
	}

	/** Whether the logged-in user's own profile has come from the server. */
	public static boolean profileLoaded() {
		UserSession s = UserSession.getInstance();
		return s.loggedIn && s.profile != null && (s.profile.userInfo != null && s.getUid().equals(s.profile.userInfo.uid)
				|| s.profile.servantInfo != null && s.getUid().equals(s.profile.servantInfo.uid));
	}

	/** A new account made at the server as another phone would (SMS code, registration): its phone number. */
	public static String newAccount(String pwd) {
		String tel = "139" + (10000000 + (int) (Math.random() * 89999999));
		call("tel/sendCode", null, null, "tel", tel);
		call("user/telReg", null, null, "tel", tel, "code", smsCode(tel), "passwd", pwd);
		return tel;
	}

	/** The code the server texted to the phone (what the person reads off the SMS). */
	public static String smsCode(String tel) {
		return StubServerSupport.server().state().object("sms_codes").get(tel).getAsString();
	}

	/** A request of another device: the answer's envelope. uid and token go as headers when given. */
	public static JsonObject call(String faceId, String uid, String token, String... pairs) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(StubServerSupport.server().baseUrl() + faceId).openConnection();
			c.setDoOutput(true);
			if (uid != null) {
				c.setRequestProperty("uid", uid);
				c.setRequestProperty("token", token);
			}
			StringBuilder form = new StringBuilder();
			for (int i = 0; i < pairs.length; i += 2) {
				form.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
			}
			try (OutputStream out = c.getOutputStream()) {
				out.write(form.toString().getBytes(StandardCharsets.UTF_8));
			}
			try (InputStream in = c.getInputStream()) {
				return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
			}
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** The Intent of the Activity that the screen started last. */
	public static Intent next(Activity activity) {
		idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
