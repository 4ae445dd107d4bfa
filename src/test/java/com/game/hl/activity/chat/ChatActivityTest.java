package com.game.hl.activity.chat;

import static com.game.hl.AccountSupport.PASSWORD;
import static com.game.hl.AccountSupport.SERVANT_TEL;
import static com.game.hl.AccountSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.game.hl.AccountSupport;
import com.game.hl.R;
import com.game.hl.StubServerSupport;
import com.game.hl.activity.home.MainActivity;
import com.game.hl.session.UserSession;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stubserver.ImRelay;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The one-to-one chat of a user who has paid for a session with servant 1001; the servant acts through the relay. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
	ActivityController<MainActivity> main;
	String servantToken;
	String servantIm;
	ActivityController<ChatActivity> chatController;

	@Before
	public void setUp() {
		main = AccountSupport.openMain();
		String tel = AccountSupport.newAccount("pass111");
		AccountSupport.login(main.get(), tel, "pass111");
		StubServerSupport.server().state().find("users", "tel", tel).addProperty("wealth", "100");
		// The servant's phone: logged in to the server and to the IM relay.
		servantToken = call("user/telLogin", null, null, "tel", SERVANT_TEL, "passwd", PASSWORD)
				.getAsJsonObject("data").get("token").getAsString();
		servantIm = call("im/login", null, null, "user", "1001", "pwd", servantToken)
				.getAsJsonObject("data").get("session").getAsString();
	}

	@After
	public void tearDown() {
		main.pause().stop().destroy();
		EMChatManager.getInstance().logout();
	}

	String me() {
		return UserSession.getInstance().getUid();
	}

	/** Pays for a session with 1001 as another device of the same user would, and opens the chat as a paid start does. */
	ChatActivity paidChat(String... pairs) {
		UserSession s = UserSession.getInstance();
		assertEquals("200", call("chat/userApply", s.getUid(), s.getToken(), "sid", "1001", "pid", "11", "open", "1")
				.get("code").getAsString());
		ChatActivity.startByUserAndServant(main.get(), "1001", null);
		Intent intent = AccountSupport.next(main.get());
		assertEquals("1", intent.getStringExtra("isBuy"));
		return (chatController = Robolectric.buildActivity(ChatActivity.class, intent).setup()).get();
	}

	/** The messages the relay holds for the servant. */
	JsonArray servantInbox() {
		return call("im/fetch", null, null, "user", "1001", "session", servantIm).getAsJsonArray("data");
	}

	/** The servant's phone sends a text to this user through the relay. */
	void servantSays(String text, String... attrs) {
		JsonObject msg = new JsonObject();
		msg.addProperty("from", "1001");
		msg.addProperty("to", me());
		msg.addProperty("type", "TXT");
		msg.addProperty("text", text);
		JsonObject a = new JsonObject();
		for (int i = 0; i < attrs.length; i += 2)
			a.addProperty(attrs[i], attrs[i + 1]);
		msg.add("attrs", a);
		assertEquals("200", call("im/send", "1001", servantToken, "msg", msg.toString()).get("code").getAsString());
	}

	static Map<String, Object> talk(String... pairs) {
		Map<String, Object> d = new HashMap<String, Object>();
		for (int i = 0; i < pairs.length; i += 2)
			d.put(pairs[i], pairs[i + 1]);
		return d;
	}

	static void send(ChatActivity chat, String text) {
		AccountSupport.type(chat, R.id.et_sendmessage, text);
		chat.findViewById(R.id.btn_send).performClick();
	}

	@Test
	public void textGoesToTheServantWithSensitiveWordsMaskedEmptyInputSendsNothing() {
		ChatActivity chat = paidChat();
		assertTrue(StubServerSupport.idleUntil(() -> "小雨".equals(((TextView) chat.findViewById(R.id.title_text)).getText().toString())));
		servantInbox();
		send(chat, "");
		send(chat, "操场见");
		JsonArray[] inbox = new JsonArray[1];
		assertTrue(StubServerSupport.idleUntil(() -> (inbox[0] = servantInbox()).size() > 0));
		JsonObject msg = inbox[0].get(0).getAsJsonObject();
		assertEquals(me(), msg.get("from").getAsString());
		assertEquals("*场见", msg.get("text").getAsString());
		assertEquals(1, inbox[0].size());
	}

	@Test
	public void receivingInTheChatElsewhereAndTheServersCommands() {
		ChatActivity chat = paidChat();
		send(chat, "你好");
		servantSays("在吗");
		assertTrue(StubServerSupport.idleUntil(() -> chat.messageAdapter.getCount() == 2));
		// A tip (205) for this conversation shows in it; the end (204) asks for an appraisal.
		ImRelay.postCmd(me(), 205, talk("msg", "多聊聊", "uid", "1001", "rid", "0", "role", "1"));
		assertTrue(StubServerSupport.idleUntil(() -> chat.messageAdapter.getCount() == 3));
		assertEquals(5, chat.conversation.getLastMessage().getIntAttribute("msg_type", 0));
		ImRelay.postCmd(me(), 204, talk("uid", "1001", "rid", "0", "role", "1", "orderId", "9"));
		assertTrue(StubServerSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
		assertTrue(chat.chatSessionUser.session.isTalkEnd());
		// The chat closed and the app in the background: a notification.
		chatController.pause().stop().destroy();
		ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(main.get().getPackageName(),
				android.os.Process.myPid(), null);
		background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		org.robolectric.Shadows.shadowOf((ActivityManager) main.get().getSystemService(Context.ACTIVITY_SERVICE))
				.setProcesses(java.util.Collections.singletonList(background));
		NotificationManager nm = (NotificationManager) main.get().getSystemService(Context.NOTIFICATION_SERVICE);
		servantSays("人呢");
		assertTrue(StubServerSupport.idleUntil(() -> org.robolectric.Shadows.shadowOf(nm).size() > 0));
		// The wealth (402) and the logout (101) commands.
		ImRelay.postCmd(me(), 402, talk("wealth", "77"));
		assertTrue(StubServerSupport.idleUntil(() -> "77".equals(UserSession.getInstance().getWealth())));
		ImRelay.postCmd(me(), 101, null);
		assertTrue(StubServerSupport.idleUntil(() -> !UserSession.getInstance().loggedIn));
	}

	@Test
	public void pastItsEndTimeTheSessionEndsAndNothingMoreIsSent() {
		ChatActivity chat = paidChat();
		send(chat, "你好");
		assertTrue(StubServerSupport.idleUntil(() -> servantInbox().size() > 0));
		JsonObject session = StubServerSupport.server().state().find("chat_sessions", "uid", me());
		session.addProperty("end_time", System.currentTimeMillis() / 1000 - 1);
		assertTrue(StubServerSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
		send(chat, "还在吗");
		assertEquals("订单已结束", ShadowToast.getTextOfLatestToast());
		AccountSupport.idle();
		assertFalse(servantInbox().toString().contains("还在吗"));
	}
}
