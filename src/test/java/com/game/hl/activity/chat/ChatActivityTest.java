package com.game.hl.activity.chat;

import static com.game.hl.AccountSupport.PASSWORD;
import static com.game.hl.AccountSupport.SERVANT_TEL;
import static com.game.hl.AccountSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The one-to-one chat of a user who has paid for a session with servant 1001; the servant acts through the relay. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
	ActivityController<MainActivity> main;
	String servantToken;
	String servantIm;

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
		return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
	}

	/** The messages the relay holds for the servant. */
	JsonArray servantInbox() {
		return call("im/fetch", null, null, "user", "1001", "session", servantIm).getAsJsonArray("data");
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
}
