/*
 * Drives ChatActivity under Robolectric against the stub API server and its IM relay, with the
 * servant's side scripted through direct API calls. Each test inherits a fresh MainActivity from
 * MainTestBase. setUp then registers a user with wealth 100 and logs it in, and also logs the
 * servant in to the server and to the relay. Most tests open a chat through paidChat and act
 * through its views. Because HTTP answers and IM deliveries land on the main looper, the tests
 * poll with StubServerSupport.idleUntil. servantInbox reads what the relay holds for the servant,
 * and ImRelay.postCmd injects numbered server commands. JUnit runs tearDown before MainTestBase's
 * closeMain.
 */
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
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.game.hl.AccountSupport;
import com.game.hl.MainTestBase;
import com.game.hl.R;
import com.game.hl.StubServerSupport;
import com.game.hl.cache.SystemConfigManager;
import com.game.hl.entity.reponseBean.Props;
import com.game.hl.session.UserSession;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stubserver.ImRelay;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The one-to-one chat of a user who has paid for a session with servant 1001; the servant acts through the relay. */
public class ChatActivityTest extends MainTestBase {
	/**
	 * The servant's API token from setUp; it signs the servant's im/send and chat calls.
	 */
	String servantToken;
	/**
	 * The relay session from the servant's IM login; im/fetch needs it to read the servant's
	 * inbox.
	 */
	String servantIm;
	/**
	 * Set only by paidChat, so that tearDown can close that chat. Chats built through open() are
	 * not kept here.
	 */
	ActivityController<ChatActivity> chatController;

	@Before
	public void setUp() {
		// A new account for each test, so server state such as wealth and sessions starts fresh.
		// The 100 wealth is written straight into the stub server's user row.
		String tel = AccountSupport.newAccount("pass111");
		AccountSupport.login(main.get(), tel, "pass111");
		StubServerSupport.server().state().find("users", "tel", tel).addProperty("wealth", "100");
		// The servant's phone: logged in to the server and to the IM relay.
		servantToken = call("user/telLogin", null, null, "tel", SERVANT_TEL, "passwd", PASSWORD)
				.getAsJsonObject("data").get("token").getAsString();
		// The relay login takes the servant uid 1001 and the API token as its password, and
		// returns the session that im/fetch asks for.
		servantIm = call("im/login", null, null, "user", "1001", "pwd", servantToken)
				.getAsJsonObject("data").get("session").getAsString();
	}

	@After
	public void tearDown() {
		// Skips a chat that the test has already destroyed itself, as receivingInTheChatElsewhere
		// and renewal do, so it is not destroyed twice.
		if (chatController != null && !chatController.get().isDestroyed())
			chatController.pause().stop().destroy();
	}

	String me() {
		// Read from UserSession on each call, which the login in setUp has filled.
		return UserSession.getInstance().getUid();
	}

	/** Pays for a session with 1001 as another device of the same user would, and opens the chat as a paid start does. */
	ChatActivity paidChat(String... pairs) {
		UserSession s = UserSession.getInstance();
		// chat/userApply with sid 1001, pid 11 and open 1 creates the paid session on the server,
		// signed with this user's uid and token. The code must be "200".
		assertEquals("200", call("chat/userApply", s.getUid(), s.getToken(), "sid", "1001", "pid", "11", "open", "1")
				.get("code").getAsString());
		// The starter only starts an intent from main. AccountSupport.next takes that intent so
		// the chat can be built from it.
		ChatActivity.startByUserAndServant(main.get(), "1001", null);
		Intent intent = AccountSupport.next(main.get());
		// The starter marks this intent as a bought chat with isBuy "1".
		assertEquals("1", intent.getStringExtra("isBuy"));
		// The controller is kept in the field so that tearDown closes this chat.
		ChatActivity chat = (chatController = Robolectric.buildActivity(ChatActivity.class, intent).setup()).get();
		// as a person waits for the servant's name in the header before acting
		assertTrue(StubServerSupport.idleUntil(() -> "小雨".equals(header(chat))));
		return chat;
	}

	/** The messages the relay holds for the servant. */
	JsonArray servantInbox() {
		// Reads through im/fetch with the servant uid and the session from setUp; the data array
		// holds the messages.
		return call("im/fetch", null, null, "user", "1001", "session", servantIm).getAsJsonArray("data");
	}

	/** The servant's phone sends a text to this user through the relay. */
	void servantSays(String text, String... attrs) {
		// Builds the relay's message shape: from the servant, to this user, type TXT, the text,
		// and an attrs object.
		JsonObject msg = new JsonObject();
		msg.addProperty("from", "1001");
		msg.addProperty("to", me());
		msg.addProperty("type", "TXT");
		msg.addProperty("text", text);
		// attrs come as key, value pairs. For example, ("msg_type", "1") is sent as the JSON
		// number 1, while ("msg_value", "q2") stays a string. An odd count of arguments throws at
		// attrs[i + 1].
		JsonObject a = new JsonObject();
		for (int i = 0; i < attrs.length; i += 2) // numbers go as numbers, as the app's int attributes
			if (attrs[i + 1].matches("\\d+"))
				a.addProperty(attrs[i], Integer.valueOf(attrs[i + 1]));
			else
				a.addProperty(attrs[i], attrs[i + 1]);
		msg.add("attrs", a);
		// Sent with the servant's uid and token, so the relay takes it as the servant's own
		// message. The code must be "200".
		assertEquals("200", call("im/send", "1001", servantToken, "msg", msg.toString()).get("code").getAsString());
	}

	/**
	 * Turns key, value pairs into the field map that ImRelay.postCmd sends with a command. All
	 * values stay strings, so talk("wealth", "77") gives wealth mapped to the text "77". An odd
	 * count throws at pairs[i + 1].
	 */
	static Map<String, Object> talk(String... pairs) {
		Map<String, Object> d = new HashMap<String, Object>();
		for (int i = 0; i < pairs.length; i += 2)
			d.put(pairs[i], pairs[i + 1]);
		return d;
	}

	/** The IM SDK logs this user in again, as the app's auto-login does when it starts. */
	void imLogin(String token) {
		// A one-element array lets the anonymous callback set the flag. onError does nothing, so a
		// failed login shows up as the assertion failing once idleUntil gives up.
		boolean[] in = new boolean[1];
		EMChatManager.getInstance().login(me(), token, new com.easemob.EMCallBack() {
			public void onSuccess() { in[0] = true; }
			public void onError(int code, String msg) {}
			public void onProgress(int progress, String status) {}
		});
		assertTrue(StubServerSupport.idleUntil(() -> in[0]));
	}

	/** Gives the app's IM calls (made in the background, in order) time to reach the relay. */
	static void relayDone(long ms) {
		try {
			// A real sleep rather than a looper idle, because the IM calls run off the main thread
			// and only wall-clock time lets them reach the relay. An interrupt fails the test.
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	static void send(ChatActivity chat, String text) {
		// Types into the edit box and taps send, the same path a person takes, which also covers
		// empty text.
		AccountSupport.type(chat, R.id.et_sendmessage, text);
		chat.findViewById(R.id.btn_send).performClick();
	}

	@Test
	public void textGoesToTheServantWithSensitiveWordsMaskedEmptyInputSendsNothing() {
		ChatActivity chat = paidChat();
		// A fetch with its result dropped, made before anything is sent, so that the single
		// message asserted below is the one this test sends.
		servantInbox();
		// Sent empty first: the inbox must hold exactly one message in the end, so this tap must
		// send nothing.
		send(chat, "");
		send(chat, "操场见");
		JsonArray[] inbox = new JsonArray[1];
		assertTrue(StubServerSupport.idleUntil(() -> (inbox[0] = servantInbox()).size() > 0));
		JsonObject msg = inbox[0].get(0).getAsJsonObject();
		assertEquals(me(), msg.get("from").getAsString());
		// The relay receives the masked text: the first character is replaced by an asterisk and
		// the rest is as typed.
		assertEquals("*场见", msg.get("text").getAsString());
		assertEquals(1, inbox[0].size());
	}

	@Test
	public void receivingInTheChatElsewhereAndTheServersCommands() {
		ChatActivity chat = paidChat();
		send(chat, "你好");
		servantSays("在吗");
		// Two rows: the user's own sent text and the servant's reply.
		assertTrue(StubServerSupport.idleUntil(() -> chat.messageAdapter.getCount() == 2));
		// A tip (205) for this conversation shows in it; the end (204) asks for an appraisal.
		ImRelay.postCmd(me(), 205, talk("msg", "多聊聊", "uid", "1001", "rid", "0", "role", "1"));
		assertTrue(StubServerSupport.idleUntil(() -> chat.messageAdapter.getCount() == 3));
		// The tip shows in the conversation as a message whose msg_type attribute is 5.
		assertEquals(5, chat.conversation.getLastMessage().getIntAttribute("msg_type", 0));
		ImRelay.postCmd(me(), 204, talk("uid", "1001", "rid", "0", "role", "1", "orderId", "9"));
		assertTrue(StubServerSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
		// Besides the appraisal dialog, command 204 marks the in-memory session as ended.
		assertTrue(chat.chatSessionUser.session.isTalkEnd());
		// The chat closed and the app in the background: a notification.
		chatController.pause().stop().destroy();
		// Robolectric's ActivityManager is made to report this one process at IMPORTANCE_CACHED,
		// so the app is in the background when the next message arrives.
		ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(main.get().getPackageName(),
				android.os.Process.myPid(), null);
		background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		org.robolectric.Shadows.shadowOf((ActivityManager) main.get().getSystemService(Context.ACTIVITY_SERVICE))
				.setProcesses(java.util.Collections.singletonList(background));
		NotificationManager nm = (NotificationManager) main.get().getSystemService(Context.NOTIFICATION_SERVICE);
		servantSays("人呢");
		// shadowOf(nm).size() counts the posted notifications; the servant's message must produce
		// at least one.
		assertTrue(StubServerSupport.idleUntil(() -> org.robolectric.Shadows.shadowOf(nm).size() > 0));
		// The wealth (402) and the logout (101) commands.
		ImRelay.postCmd(me(), 402, talk("wealth", "77"));
		assertTrue(StubServerSupport.idleUntil(() -> "77".equals(UserSession.getInstance().getWealth())));
		ImRelay.postCmd(me(), 101, null);
		// Command 101 ends the login: loggedIn turns false.
		assertTrue(StubServerSupport.idleUntil(() -> !UserSession.getInstance().loggedIn));
	}

	@Test
	public void pastItsEndTimeTheSessionEndsAndNothingMoreIsSent() {
		ChatActivity chat = paidChat();
		send(chat, "你好");
		assertTrue(StubServerSupport.idleUntil(() -> servantInbox().size() > 0));
		JsonObject session = StubServerSupport.server().state().find("chat_sessions", "uid", me());
		// The server session's end_time, in epoch seconds, is moved to one second in the past. The
		// dialog below shows that the app learned of the end from the server.
		session.addProperty("end_time", System.currentTimeMillis() / 1000 - 1);
		assertTrue(StubServerSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
		send(chat, "还在吗");
		// After the end, the send is refused with a toast.
		assertEquals("订单已结束", ShadowToast.getTextOfLatestToast());
		AccountSupport.idle();
		// After the pending work has run, the refused text has still not reached the relay.
		assertFalse(servantInbox().toString().contains("还在吗"));
	}

	@Test
	public void aGiftIsPaidFromTheWealthAndSentShortWealthOpensRecharge() {
		// Loading the config early gives the gift grid its goods; the wait after the broadcast
		// check makes sure configData is in.
		SystemConfigManager.getInstance().loadConfig();
		ChatActivity chat = paidChat();
		// The chat's price reaches the app as a wealth push (402) from the IM poll: let it land first,
		// or it would overwrite the wealth that the gift leaves.
		assertTrue(StubServerSupport.idleUntil(() -> org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
				.getBroadcastIntents().stream().anyMatch(i -> "Receive_Msg_Wealth_Change".equals(i.getAction()))));
		StubServerSupport.idleUntil(() -> SystemConfigManager.getInstance().configData != null);
		chat.findViewById(R.id.btn_send_gift).performClick();
		GridView grid = chat.findViewById(R.id.gift_grid);
		// Item 0 of the gift grid is the gift that both payments below use. Its balance field is
		// the price taken from the wealth.
		Props gift = (Props) grid.getAdapter().getItem(0);
		assertEquals("2", gift.type);
		// Short of wealth: 201, the pay flow hears of the failure and recharge opens.
		StubServerSupport.server().state().find("users", "uid", me()).addProperty("wealth", "0");
		// getView builds the item view so that its image's click listener can be reached.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.gift_img).performClick();
		assertTrue(StubServerSupport.idleUntil(() -> {
			// peekNextStartedActivity leaves the intent in the queue. The recharge screen is
			// recognised by its label extra.
			Intent next = org.robolectric.Shadows.shadowOf(chat).peekNextStartedActivity();
			return next != null && "送礼物".equals(next.getStringExtra("label"));
		}));
		// The PAYACTION broadcast with rs false is how the pay flow learns of the failure. Because
		// the default is true, an intent without the extra does not count.
		assertTrue(org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "PAYACTION".equals(i.getAction()) && !i.getBooleanExtra("rs", true)));
		// Paid: the server's wealth, the gift message (its animation is not waited for).
		StubServerSupport.server().state().find("users", "uid", me()).addProperty("wealth", "80");
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.gift_img).performClick();
		// The expected wealth is a string. For example, with server wealth 80 and a gift balance
		// of 30, left is "50".
		String left = String.valueOf(80 - Integer.parseInt(gift.balance));
		// Runs one main-looper task at a time, with 25 ms real pauses in between, for up to 400
		// rounds. It stops as soon as the session holds the expected wealth.
		for (int i = 0; i < 400 && !left.equals(UserSession.getInstance().getWealth()); i++) {
			org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).runOneTask();
			relayDone(25);
		}
		assertEquals(left, UserSession.getInstance().getWealth());
		EMMessage sent = chat.conversation.getLastMessage();
		// msg_type 3 marks a gift message; it carries the gift's id as gift_id.
		assertEquals(3, sent.getIntAttribute("msg_type", 0));
		assertEquals(gift.id, sent.getStringAttribute("gift_id", ""));
	}

	@Test
	public void aRedEnvelopeIsPaidFromTheWealthAndSentShortWealthIsRefused() {
		ChatActivity chat = paidChat();
		servantInbox();
		chat.findViewById(R.id.btn_send_red_package).performClick();
		// 600 ms of looper time lets the red envelope dialog appear after the tap.
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
		assertTrue(chat.giftPanel.redEnvelopeDialog.isShowing());
		chat.giftPanel.redEnvelopeDialog.getContentView().findViewById(R.id.sure_btn).performClick();
		// Paying the envelope leaves the app's wealth at 30.
		assertTrue(StubServerSupport.idleUntil(() -> "30".equals(UserSession.getInstance().getWealth())));
		JsonArray[] inbox = new JsonArray[1];
		assertTrue(StubServerSupport.idleUntil(() -> (inbox[0] = servantInbox()).toString().contains("价值50真心")));
		// The envelope reaches the servant as msg_type 4, with its value in the text.
		assertTrue(inbox[0].toString().contains("\"msg_type\":4"));
		// With the server wealth at 0, the second confirm in the same dialog is refused with the
		// top-up toast.
		StubServerSupport.server().state().find("users", "uid", me()).addProperty("wealth", "0");
		chat.giftPanel.redEnvelopeDialog.getContentView().findViewById(R.id.sure_btn).performClick();
		assertTrue(StubServerSupport.idleUntil(() -> "余额不足，请充值".equals(ShadowToast.getTextOfLatestToast())));
	}

	static ChatActivity open(Intent intent) {
		// Builds a chat from a started intent without keeping its controller, so tearDown does not
		// close it.
		return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
	}

	static String header(ChatActivity chat) {
		// The title bar text, where the chat shows the other side's name or a fixed title.
		return ((TextView) chat.findViewById(R.id.title_text)).getText().toString();
	}

	@Test
	public void eachStarterOpensItsChatWithHistoryUnreadClearedOlderMessagesOnTop() {
		UserSession s = UserSession.getInstance();
		// The session is paid before any message exists.
		call("chat/userApply", s.getUid(), s.getToken(), "sid", "1001", "pid", "11", "open", "1");
		// No messages yet: the servant page's talk button finds the running session (startBySession).
		com.game.hl.activity.servant.ServantInfoActivityTest.open("1001").findViewById(R.id.servant_talk_btn).performClick();
		Intent bySession = com.game.hl.activity.servant.ServantInfoActivityTest.started();
		// The started intent carries a MessageRoute whose primaryId is the servant's uid.
		assertEquals("1001", ((com.game.hl.activity.chat.route.MessageRoute) bySession.getSerializableExtra("KChatObjectKey")).primaryId);
		// 25 messages, more than the 20 the chat shows first, so exactly one load of older
		// messages is left.
		for (int i = 1; i <= 25; i++)
			servantSays("第" + i + "条");
		EMConversation conversation = EMChatManager.getInstance().getConversation("1001");
		// All 25 arrive unread, because no chat is open.
		assertTrue(StubServerSupport.idleUntil(() -> conversation.getUnreadMsgCount() == 25));
		// The app starts again: its IM session reads the stored conversation, the newest 20 shown.
		EMChatManager.getInstance().logout();
		imLogin(s.getToken());
		EMConversation stored = EMChatManager.getInstance().getConversation("1001");
		ChatActivity.startByConversation(main.get(), stored);
		ChatActivity chat = open(AccountSupport.next(main.get()));
		assertTrue(StubServerSupport.idleUntil(() -> "小雨".equals(header(chat))));
		assertEquals("更多", ((TextView) chat.findViewById(R.id.title_right_tv)).getText().toString());
		// Opening the stored conversation marks it read.
		assertEquals(0, stored.getUnreadMsgCount());
		assertEquals(20, chat.messageAdapter.getCount());
		// Telling the list's scroll listener that scrolling went idle loads the older messages.
		// The count goes from 20 to 25, and with nothing older left, canLoadMore turns false.
		org.robolectric.Shadows.shadowOf(chat.messageList).getOnScrollListener()
				.onScrollStateChanged(chat.messageList, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		AccountSupport.idle();
		assertEquals(25, chat.messageAdapter.getCount());
		assertFalse(chat.canLoadMore);
		// The assistant's and the customer service's chats: their titles, no "更多".
		ChatActivity.startByUserId(main.get(), "2", true);
		ChatActivity assistant = open(AccountSupport.next(main.get()));
		assertEquals("助手", header(assistant));
		ChatActivity.startByUserId(main.get(), "hlkf0001", false);
		ChatActivity service = open(AccountSupport.next(main.get()));
		assertEquals("客服", header(service));
		assertEquals(View.GONE, service.findViewById(R.id.title_right_tv).getVisibility());
	}

	@Test
	public void emojiCodesGoBothWaysAndShowAsImages() {
		ChatActivity chat = paidChat();
		servantInbox();
		chat.findViewById(R.id.iv_emoticons_normal).performClick();
		android.support.v4.view.ViewPager pager = chat.findViewById(R.id.vPager);
		// The pager may not have built its first page yet in the test. Instantiating page 0 makes
		// that page's grid reachable.
		if (pager.getChildCount() == 0)
			pager.getAdapter().instantiateItem(pager, 0);
		GridView page = pager.getChildAt(0).findViewById(R.id.gridview);
		// Two emoji are tapped, then the delete key at position 20. The delete removes the second
		// code whole, so only the first code is left in the box.
		page.performItemClick(null, 0, 0);
		page.performItemClick(null, 1, 1);
		page.performItemClick(null, 20, 20); // the delete key takes the whole last code
		assertEquals("[):]", chat.messageEdit.getText().toString());
		chat.findViewById(R.id.btn_send).performClick();
		assertTrue(StubServerSupport.idleUntil(() -> servantInbox().toString().contains("[):]")));
		servantSays("好的[:D]");
		assertTrue(StubServerSupport.idleUntil(() -> chat.messageAdapter.getCount() == 2));
		View row = chat.messageAdapter.getView(1, null, chat.messageList);
		CharSequence shown = ((TextView) row.findViewById(R.id.tv_chatcontent)).getText();
		assertEquals("好的[:D]", shown.toString());
		// The received code stays as text with one ImageSpan over it, so one code shows as one
		// image.
		assertEquals(1, ((android.text.Spanned) shown).getSpans(0, shown.length(), android.text.style.ImageSpan.class).length);
	}

	@Test
	public void morePanelTimeRemarkBlacklistClearComplainTalkAgain() {
		ChatActivity chat = paidChat();
		send(chat, "你好");
		// servantFirstTalk is the servant's call on the server, made before the more panel opens.
		// The panel must then show a remaining-time line.
		assertEquals("200", call("chat/servantFirstTalk", "1001", servantToken, "uid", me()).get("code").getAsString());
		chat.findViewById(R.id.title_right_tv).performClick();
		TextView left = chat.findViewById(R.id.tvLeft);
		assertTrue(StubServerSupport.idleUntil(() -> left.getText().toString().startsWith("剩余时间：")));
		// Remark name: its screen saves it at the server, the header shows it.
		chat.findViewById(R.id.btnRemark).performClick();
		// The remark screen is started for a result. The test builds it from that intent and hands
		// its result back to the chat with request code 1.
		Intent remarkIntent = org.robolectric.Shadows.shadowOf(chat).getNextStartedActivityForResult().intent;
		ServantRemarkNameAcitivty remark = Robolectric.buildActivity(ServantRemarkNameAcitivty.class, remarkIntent).setup().get();
		AccountSupport.type(remark, R.id.remark_name_text, "小雨点");
		remark.onHeaderRightBtnClick();
		// The screen finishes only after the server has answered the save.
		assertTrue(StubServerSupport.idleUntil(remark::isFinishing));
		org.robolectric.Shadows.shadowOf(chat).receiveResult(remarkIntent, 1, org.robolectric.Shadows.shadowOf(remark).getResultIntent());
		assertEquals("小雨点", header(chat));
		// Blacklisted: the servant's messages no longer arrive; taken off: they do.
		chat.findViewById(R.id.btnBlack).performClick();
		assertTrue(EMContactManager.getInstance().getBlackListUsernames().contains("1001"));
		// The real pause lets the blacklist call reach the relay before the servant sends.
		relayDone(1000);
		servantSays("看我");
		chat.findViewById(R.id.btnBlack).performClick();
		relayDone(1000);
		servantSays("在吗");
		assertTrue(StubServerSupport.idleUntil(() -> "在吗".equals(((TextMessageBody) chat.conversation.getLastMessage().getBody()).getMessage())));
		// Only the message sent after unblocking arrived, so the conversation holds two messages:
		// the user's greeting and that reply.
		assertEquals(2, chat.conversation.getMsgCount());
		// Clear history.
		chat.findViewById(R.id.btnClean).performClick();
		// Clearing asks first; the confirm button empties the conversation.
		ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn).performClick();
		assertEquals(0, chat.conversation.getMsgCount());
		// Complain.
		chat.findViewById(R.id.btnComplain).performClick();
		// Complaint type 2 is submitted, and the server's complaints list must then contain this
		// user's uid.
		ComplainActivity complain = Robolectric.buildActivity(ComplainActivity.class, AccountSupport.next(chat)).setup().get();
		complain.findViewById(R.id.complain_type_2).performClick();
		complain.findViewById(R.id.complain_submit_btn).performClick();
		assertTrue(StubServerSupport.idleUntil(() -> "反馈成功".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(StubServerSupport.server().state().list("complaints").toString().contains(me()));
		// Talk again: the payment screen.
		chat.findViewById(R.id.btnTalkAgain).performClick();
		// Talking again after this session leads to the payment screen rather than straight back
		// into the chat.
		assertEquals(com.game.hl.activity.servant.PayMoneyActivity.class.getName(), AccountSupport.next(chat).getComponent().getClassName());
	}

	@Test
	public void gamesSendQuestionsAnswersAreLoggedTheSecretGameNeedsVip() {
		ChatActivity chat = paidChat();
		servantInbox();
		chat.findViewById(R.id.btn_game_talk).performClick();
		JsonArray[] inbox = new JsonArray[1];
		assertTrue(StubServerSupport.idleUntil(() -> (inbox[0] = servantInbox()).toString().contains("我们来玩趣味游戏吧")));
		// The game invitation reaches the servant as msg_type 1.
		assertTrue(inbox[0].toString().contains("\"msg_type\":1"));
		// The servant's question: its options under it; an answer goes back and is logged, a second one asks first.
		// The question sync's empty where clause (first commit) keeps one row: the list's last question, q2.
		servantSays("我们来玩趣味游戏吧: \n你喜欢猫还是狗？", "msg_type", "1", "msg_value", "q2");
		assertTrue(StubServerSupport.idleUntil(() -> chat.messageAdapter.getCount() == 2));
		// Row 1 is the question, after the user's invitation. Its two options are tapped through
		// freshly built views.
		ListView options = chat.messageAdapter.getView(1, null, chat.messageList).findViewById(R.id.answersListView);
		assertEquals(2, options.getAdapter().getCount());
		options.getAdapter().getView(1, null, options).findViewById(R.id.option_item_btn).performClick();
		assertTrue(StubServerSupport.idleUntil(() -> servantInbox().toString().contains("狗")));
		// Answering writes exactly one IssueLog row to the local database.
		assertEquals(1, new com.orm.query.Select().from(com.game.hl.entity.IssueLog.class).execute().size());
		options.getAdapter().getView(0, null, options).findViewById(R.id.option_item_btn).performClick();
		// Tapping another option after an answer asks for confirmation instead of sending at once.
		assertEquals("已经回答过，确定要重答吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_tv)).getText().toString());
		// The secret game: neither authenticated nor a member → VIP recharge.
		chat.findViewById(R.id.btn_game_mi).performClick();
		assertTrue(StubServerSupport.idleUntil(() -> {
			Intent next = org.robolectric.Shadows.shadowOf(chat).peekNextStartedActivity();
			return next != null && next.getComponent().getClassName().endsWith("RechargeVipActivity");
		}));
	}

	@Test
	public void aFailedMessageIsSentAgainAfterThePrompt() {
		ChatActivity chat = paidChat();
		servantInbox();
		String token = UserSession.getInstance().getToken();
		EMChatManager.getInstance().logout(); // the IM connection lost
		send(chat, "重发我");
		EMMessage[] failed = new EMMessage[1];
		// With the IM login gone, the send ends with the message in FAIL status.
		assertTrue(StubServerSupport.idleUntil(() -> (failed[0] = chat.conversation.getLastMessage()) != null
				&& failed[0].status == EMMessage.Status.FAIL));
		imLogin(token);
		View row = chat.messageAdapter.getView(0, null, chat.messageList);
		// After logging in again, the failed row shows its status icon, and tapping the icon asks
		// to resend.
		assertEquals(View.VISIBLE, row.findViewById(R.id.msg_status).getVisibility());
		row.findViewById(R.id.msg_status).performClick();
		assertEquals(chat.getString(R.string.confirm_resend), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_tv)).getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn).performClick();
		assertTrue(StubServerSupport.idleUntil(() -> servantInbox().toString().contains("重发我")));
		// The captured message object itself turns SUCCESS, so the resend reuses that object.
		assertTrue(StubServerSupport.idleUntil(() -> failed[0].status == EMMessage.Status.SUCCESS));
	}

	@Test
	public void theServantsAvatarOpensItsCardWhoseTalkButtonReturnsToTheChat() {
		ChatActivity chat = paidChat();
		send(chat, "你好");
		servantSays("在吗");
		assertTrue(StubServerSupport.idleUntil(() -> chat.messageAdapter.getCount() == 2));
		// Row 1 is the servant's message; tapping its avatar starts the servant card.
		chat.messageAdapter.getView(1, null, chat.messageList).findViewById(R.id.iv_userhead).performClick();
		Intent card = AccountSupport.next(chat);
		assertEquals("1001", card.getStringExtra("uid"));
		// fromchat "2" marks a card opened from a chat. Its talk button then finishes the card
		// rather than starting a new chat.
		assertEquals("2", card.getStringExtra("fromchat"));
		com.game.hl.activity.servant.ServantInfoActivity page = Robolectric.buildActivity(com.game.hl.activity.servant.ServantInfoActivity.class, card).setup().get();
		page.findViewById(R.id.servant_talk_btn).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void aCameraPictureIsUploadedAndTheReceiversThumbnailOpensTheBigImage() throws Exception {
		ChatActivity chat = paidChat();
		servantInbox();
		// The camera path needs mounted external storage.
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		chat.findViewById(R.id.btn_take_picture).performClick();
		org.robolectric.shadows.ShadowActivity.IntentForResult[] started = new org.robolectric.shadows.ShadowActivity.IntentForResult[1];
		// Request code 22 identifies the camera request among the started activities.
		assertTrue(StubServerSupport.idleUntil(() -> (started[0] = org.robolectric.Shadows.shadowOf(chat).getNextStartedActivityForResult()) != null
				&& started[0].requestCode == 22));
		org.robolectric.shadows.ShadowActivity.IntentForResult camera = started[0];
		// A picture from the stub server's files is copied to the EXTRA_OUTPUT path, as the camera
		// would write it. The result then comes back as RESULT_OK with no data.
		java.nio.file.Files.copy(java.nio.file.Paths.get("stubs/stubserver/files/banner_1.png"),
				java.nio.file.Paths.get(((android.net.Uri) camera.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath()),
				java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		org.robolectric.Shadows.shadowOf(chat).receiveResult(camera.intent, android.app.Activity.RESULT_OK, null);
		JsonArray[] inbox = new JsonArray[1];
		assertTrue(StubServerSupport.idleUntil(() -> (inbox[0] = servantInbox()).toString().contains("\"type\":\"IMAGE\"")));
		JsonObject image = inbox[0].get(0).getAsJsonObject();
		// The servant sends it back: the user's row shows the thumbnail, a tap the big image.
		JsonObject back = new JsonObject();
		// The uploaded image's type, url and thumb are echoed back from the servant, which gives
		// the user a received image message.
		for (String key : new String[] {"type", "url", "thumb"})
			back.add(key, image.get(key));
		back.addProperty("from", "1001");
		back.addProperty("to", me());
		call("im/send", "1001", servantToken, "msg", back.toString());
		assertTrue(StubServerSupport.idleUntil(() -> chat.messageAdapter.getCount() == 2
				&& chat.conversation.getLastMessage().status == EMMessage.Status.SUCCESS));
		// the thumbnail is loaded off the main thread; a person taps it once it shows
		View[] row = new View[1];
		assertTrue(StubServerSupport.idleUntil(() -> (row[0] = chat.messageAdapter.getView(1, null, chat.messageList))
				.findViewById(R.id.iv_sendPicture).hasOnClickListeners()));
		row[0].findViewById(R.id.iv_sendPicture).performClick();
		assertEquals(ShowBigImageActivity.class.getName(), AccountSupport.next(chat).getComponent().getClassName());
	}

	@Test
	public void aHeldVoiceIsRecordedAndSentTooShortIsRefused() {
		ChatActivity chat = paidChat();
		servantInbox();
		// Recording needs the audio permission and mounted storage.
		org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		View speak = chat.findViewById(R.id.btn_press_to_speak);
		// The listener is called directly with synthetic down and up events instead of a
		// dispatched gesture.
		VoiceRecordTouchListener hold = (VoiceRecordTouchListener) org.robolectric.Shadows.shadowOf(speak).getOnTouchListener();
		hold.onTouch(speak, android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertTrue(StubServerSupport.idleUntil(() -> hold.voiceRecorder.isRecording()));
		// 1.2 s of real time between down and up makes the relayed length at least 1. The second
		// press is released at once and is refused as too short.
		relayDone(1200);
		hold.onTouch(speak, android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
		JsonArray[] inbox = new JsonArray[1];
		assertTrue(StubServerSupport.idleUntil(() -> (inbox[0] = servantInbox()).toString().contains("\"type\":\"VOICE\"")));
		assertTrue(inbox[0].get(0).getAsJsonObject().get("length").getAsInt() >= 1);
		hold.onTouch(speak, android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertTrue(StubServerSupport.idleUntil(() -> hold.voiceRecorder.isRecording()));
		hold.onTouch(speak, android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
		assertEquals(chat.getString(R.string.The_recording_time_is_too_short), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void giftsAndRedEnvelopesAreRefusedForTheServiceAccounts() {
		SystemConfigManager.getInstance().loadConfig();
		// The config must be loaded for the gift grid to have an item to tap.
		StubServerSupport.idleUntil(() -> SystemConfigManager.getInstance().configData != null);
		ChatActivity.startByUserId(main.get(), "hlkf0001", false);
		ChatActivity service = open(AccountSupport.next(main.get()));
		service.findViewById(R.id.btn_send_gift).performClick();
		GridView grid = service.findViewById(R.id.gift_grid);
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.gift_img).performClick();
		assertEquals(service.getString(R.string.can_no_send_to_hlkf), ShadowToast.getTextOfLatestToast());
		service.findViewById(R.id.btn_send_red_package).performClick();
		assertEquals(service.getString(R.string.can_no_send_to_hlkf), ShadowToast.getTextOfLatestToast());
		ChatActivity.startByUserId(main.get(), "2", true);
		ChatActivity assistant = open(AccountSupport.next(main.get()));
		assistant.findViewById(R.id.btn_send_red_package).performClick();
		assertEquals(assistant.getString(R.string.can_no_send_to_hl), ShadowToast.getTextOfLatestToast());
		AccountSupport.idle();
		// After the pending work runs, the server wealth is still the 100 set in setUp, so nothing
		// was charged.
		assertEquals("100", StubServerSupport.server().state().find("users", "uid", me()).get("wealth").getAsString());
	}

	@Test
	public void renewalAndTheCommandsOfAnotherScreen() {
		ChatActivity chat = paidChat();
		send(chat, "你好");
		// The chat's session object is loaded once the first message has gone out.
		assertTrue(StubServerSupport.idleUntil(() -> chat.chatSessionUser.session != null));
		// Command 201 puts the session into the talking state.
		ImRelay.postCmd(me(), 201, talk("uid", "1001", "rid", "0", "role", "1"));
		assertTrue(StubServerSupport.idleUntil(() -> chat.chatSessionUser.session.isTalking()));
		// Command 203 renews the session: its endTime, in epoch seconds, is copied into the
		// session, and a toast reports the renewal.
		ImRelay.postCmd(me(), 203, talk("uid", "1001", "rid", "0", "role", "1", "endTime", "4102444800"));
		assertTrue(StubServerSupport.idleUntil(() -> "续费了订单".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(4102444800L, chat.chatSessionUser.session.endTime);
		// The chat closed: the end (302) is stored, 401 logs out with its reason.
		chatController.pause().stop().destroy();
		ImRelay.postCmd(me(), 302, talk("uid", "1001", "rid", "0", "role", "1"));
		// With no chat open, the effect of the command is checked in the local session store by
		// the servant's uid.
		assertTrue(StubServerSupport.idleUntil(() -> com.game.hl.database.MesDBChatSessionManager.getInstance()
				.getChatSessionByUid("1001").isTalkEnd()));
		// 202 stores the session as talking again.
		ImRelay.postCmd(me(), 202, talk("uid", "1001", "rid", "0", "role", "1"));
		assertTrue(StubServerSupport.idleUntil(() -> com.game.hl.database.MesDBChatSessionManager.getInstance()
				.getChatSessionByUid("1001").isTalking()));
		ImRelay.postCmd(me(), 401, null);
		assertTrue(StubServerSupport.idleUntil(() -> !UserSession.getInstance().loggedIn));
		// Command 401 logs out and shows its reason as a toast.
		assertEquals("您的服务者请求已通过,请重新登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withNoSessionNothingIsSent() {
		// No session was applied for with 1002, so this chat has none.
		ChatActivity.startByUserId(main.get(), "1002", true);
		ChatActivity chat = open(AccountSupport.next(main.get()));
		send(chat, "喂");
		relayDone(500);
		AccountSupport.idle();
		// After a real pause and idle, the conversation is still empty and no session was loaded.
		assertEquals(0, chat.conversation.getMsgCount());
		assertEquals(null, chat.chatSessionUser.session);
	}
}
