package com.game.hl.activity.chat;

import static com.game.hl.AccountSupport.PASSWORD;
import static com.game.hl.AccountSupport.SERVANT_TEL;
import static com.game.hl.AccountSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.easemob.chat.EMChatManager;
import com.game.hl.AccountSupport;
import com.game.hl.StubServerSupport;
import com.game.hl.activity.home.MainActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Servant 1001's phone runs the app; a user who paid for a chat with it acts through the server and the relay. */
@RunWith(RobolectricTestRunner.class)
public class ServantChatTest {
	ActivityController<MainActivity> main;
	String user;
	String userIm;

	@Before
	public void setUp() {
		main = AccountSupport.openMain();
		String tel = AccountSupport.newAccount("pass111");
		StubServerSupport.server().state().find("users", "tel", tel).addProperty("wealth", "100");
		JsonObject login = call("user/telLogin", null, null, "tel", tel, "passwd", "pass111").getAsJsonObject("data");
		user = login.get("uid").getAsString();
		String token = login.get("token").getAsString();
		userIm = call("im/login", null, null, "user", user, "pwd", token).getAsJsonObject("data").get("session").getAsString();
		assertEquals("200", call("chat/userApply", user, token, "sid", "1001", "pid", "11", "open", "1").get("code").getAsString());
		JsonObject msg = new JsonObject();
		msg.addProperty("from", user);
		msg.addProperty("to", "1001");
		msg.addProperty("type", "TXT");
		msg.addProperty("text", "在吗");
		call("im/send", user, token, "msg", msg.toString());
		AccountSupport.login(main.get(), SERVANT_TEL, PASSWORD);
	}

	@After
	public void tearDown() {
		main.pause().stop().destroy();
		EMChatManager.getInstance().logout();
	}

	/** The servant opens the user's message from its chat list. */
	ChatActivity openChat() {
		assertTrue(StubServerSupport.idleUntil(() -> EMChatManager.getInstance().getConversation(user).getMsgCount() > 0));
		ChatActivity.startByConversation(main.get(), EMChatManager.getInstance().getConversation(user));
		return Robolectric.buildActivity(ChatActivity.class, AccountSupport.next(main.get())).setup().get();
	}

	@Test
	public void theServantsFirstReplyStartsTheSession() {
		ChatActivity chat = openChat();
		ChatActivityTest.send(chat, "来了");
		JsonObject session = StubServerSupport.server().state().find("chat_sessions", "uid", user);
		assertTrue(StubServerSupport.idleUntil(() -> session.get("state").getAsInt() == 2));
		assertTrue(StubServerSupport.idleUntil(() -> chat.chatSessionUser.session.isTalking()));
		String inbox = call("im/fetch", null, null, "user", user, "session", userIm).get("data").toString();
		assertTrue(inbox, inbox.contains("\"type\":201") && inbox.contains("来了"));
	}
}
