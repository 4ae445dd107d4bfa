/*
 * Drives the servant's side of a paid chat from start to end. setUp makes a fresh user and funds
 * it at the stub server, logs it in to the server and the relay, and applies for a chat with
 * servant 1001. It then sends 1001 a first text, and only after that logs the servant in on the
 * app. openChat waits for that text to reach the servant's local conversation and opens
 * ChatActivity from it. The tests check the effects on both sides: the stub server's chat_sessions
 * record, the screen's session state and the user's relay inbox.
 */
package com.game.hl.activity.chat;

import static com.game.hl.AccountSupport.PASSWORD;
import static com.game.hl.AccountSupport.SERVANT_TEL;
import static com.game.hl.AccountSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.easemob.chat.EMChatManager;
import com.game.hl.AccountSupport;
import com.game.hl.MainTestBase;
import com.game.hl.R;
import com.game.hl.StubServerSupport;
import com.game.hl.session.UserSession;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Servant 1001's phone runs the app; a user who paid for a chat with it acts through the server and the relay. */
public class ServantChatTest extends MainTestBase {
	/**
	 * The paying user's uid; userIm is the relay session that im/fetch needs to read that user's
	 * inbox.
	 */
	String user;
	String userIm;

	@Before
	public void setUp() {
		String tel = AccountSupport.newAccount("pass111");
		// Sets the account's wealth straight in the stub server's state before the user applies
		// for the paid chat.
		StubServerSupport.server().state().find("users", "tel", tel).addProperty("wealth", "100");
		JsonObject login = call("user/telLogin", null, null, "tel", tel, "passwd", "pass111").getAsJsonObject("data");
		user = login.get("uid").getAsString();
		String token = login.get("token").getAsString();
		// The server login token serves as the relay password; the returned session is what later
		// inbox fetches pass as "session".
		userIm = call("im/login", null, null, "user", user, "pwd", token).getAsJsonObject("data").get("session").getAsString();
		// Applies for servant 1001 with pid 11 and open 1; a refused apply fails here, in setUp,
		// instead of later in a test.
		assertEquals("200", call("chat/userApply", user, token, "sid", "1001", "pid", "11", "open", "1").get("code").getAsString());
		JsonObject msg = new JsonObject();
		msg.addProperty("from", user);
		msg.addProperty("to", "1001");
		msg.addProperty("type", "TXT");
		msg.addProperty("text", "在吗");
		// The text goes out while the servant is not yet logged in on the app, so openChat has to
		// wait for it to arrive after the login.
		call("im/send", user, token, "msg", msg.toString());
		AccountSupport.login(main.get(), SERVANT_TEL, PASSWORD);
	}

	/** The servant opens the user's message from its chat list. */
	ChatActivity openChat() {
		// startByConversation is given the user's conversation, so the wait ensures it already
		// holds the relayed message.
		assertTrue(StubServerSupport.idleUntil(() -> EMChatManager.getInstance().getConversation(user).getMsgCount() > 0));
		ChatActivity.startByConversation(main.get(), EMChatManager.getInstance().getConversation(user));
		// Builds the activity from the Intent that startByConversation started from main, so it
		// gets the same extras a real launch would.
		return Robolectric.buildActivity(ChatActivity.class, AccountSupport.next(main.get())).setup().get();
	}

	@Test
	public void theServantsFirstReplyStartsTheSession() {
		ChatActivity chat = openChat();
		ChatActivityTest.send(chat, "来了");
		JsonObject session = StubServerSupport.server().state().find("chat_sessions", "uid", user);
		// The server's record and the screen's session are checked separately; state 2 is what the
		// record must reach once the servant has replied.
		assertTrue(StubServerSupport.idleUntil(() -> session.get("state").getAsInt() == 2));
		assertTrue(StubServerSupport.idleUntil(() -> chat.chatSessionUser.session.isTalking()));
		String inbox = call("im/fetch", null, null, "user", user, "session", userIm).get("data").toString();
		// The raw inbox JSON is the failure message; it must hold both an entry of type 201 and
		// the reply text.
		assertTrue(inbox, inbox.contains("\"type\":201") && inbox.contains("来了"));
	}

	@Test
	public void theServantGivesFiveFreeMinutesOnce() {
		ChatActivity chat = openChat();
		ChatActivityTest.send(chat, "来了");
		JsonObject session = StubServerSupport.server().state().find("chat_sessions", "uid", user);
		assertTrue(StubServerSupport.idleUntil(() -> session.get("state").getAsInt() == 2));
		// The end time is read after the session has started, so the gift can be measured against
		// it.
		long end = session.get("end_time").getAsLong();
		chat.findViewById(R.id.title_right_tv).performClick();
		android.widget.Button give = chat.findViewById(R.id.btnTalkAgain);
		assertTrue(StubServerSupport.idleUntil(() -> ((android.widget.TextView) chat.findViewById(R.id.tvLeft)).getText().toString().startsWith("剩余时间：")));
		assertEquals("赠送5分钟", give.getText().toString());
		assertEquals("2", give.getTag());
		give.performClick();
		// free_time falling to 0 is the server's mark that the one gift has been used.
		assertTrue(StubServerSupport.idleUntil(() -> session.get("free_time").getAsInt() == 0));
		// 300 seconds is five minutes: an end_time of 5000 must become 5300.
		assertEquals(end + 300, session.get("end_time").getAsLong());
		// The tip reaches the user; the servant's copy goes when it is sent (RemoveLocalCopyCallBack), so a check of it would race.
		String[] inbox = new String[1];
		// The one-element array lets the lambda keep the last fetched inbox for the assertion that
		// follows.
		assertTrue(StubServerSupport.idleUntil(() -> (inbox[0] = call("im/fetch", null, null, "user", user, "session", userIm).get("data").toString()).contains("赠送您5分钟时间")));
		assertTrue(inbox[0], inbox[0].contains("\"msg_type\":5"));
		// Once: the server refuses a second gift.
		assertEquals("403", call("chat/freetime", "1001", UserSession.getInstance().getToken(), "uid", user).get("code").getAsString());
	}

	/** The server's money command (403) sets the servant's money. */
	@Test
	public void theMoneyCommandSetsTheServantsMoney() {
		// Posts command 403 to 1001 with wealth "88.5"; the money field is compared as that exact
		// string.
		stubserver.ImRelay.postCmd("1001", 403, ChatActivityTest.talk("wealth", "88.5"));
		assertTrue(StubServerSupport.idleUntil(() -> "88.5".equals(UserSession.getInstance().profile.servantInfo.money)));
	}
}
