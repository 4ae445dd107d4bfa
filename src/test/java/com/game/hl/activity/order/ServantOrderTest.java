/*
 * Tests the servant's side of orders against the stub server. setUp logs seed servant 1001 in
 * through the API for a token and resets its online state to "2"; each test then logs the app in
 * through the UI. userAsks plays a user on another phone: it makes an account with wealth, posts a
 * question to room 31 with chat/fastAply and returns the order id. The Order tab is fetched
 * through FragmentRouter, rows are found by order id in the adapter, and accepting means clicking
 * the button of a row view built from the adapter. The tests cover the badge, duplicate-free
 * paging, accepting and its refusals, and the online status on the server and the Me tab.
 */
package com.game.hl.activity.order;

import static com.game.hl.AccountSupport.PASSWORD;
import static com.game.hl.AccountSupport.SERVANT_TEL;
import static com.game.hl.AccountSupport.call;
import static com.game.hl.AccountSupport.next;
import static com.game.hl.StubServerSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.game.hl.AccountSupport;
import com.game.hl.MainTestBase;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.R;
import com.game.hl.StubServerSupport;
import com.game.hl.activity.chat.ChatActivity;
import com.game.hl.activity.chat.route.MessageRoute;
import com.game.hl.activity.profile.edit.ChangeOnlineStatusActivity;
import com.game.hl.activity.profile.edit.EditProfileActivity;
import com.game.hl.chatpay.FragmentRouter;
import com.game.hl.entity.reponseBean.ServantOrder;
import com.game.hl.session.UserSession;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubState;

/** The servant's side: the new-order badge, the Order tab's list and accept, the online status. Users act on other devices. */
public class ServantOrderTest extends MainTestBase {
	/**
	 * The stub server's live tables; tests read and edit their rows directly.
	 */
	private final StubState state = StubServerSupport.server().state();
	/**
	 * 1001's token from a direct API login, used for server calls made on its behalf outside the
	 * app.
	 */
	private String servantToken;

	@Before
	public void setUp() {
		servantToken = call("user/telLogin", null, null, "tel", SERVANT_TEL, "passwd", PASSWORD).getAsJsonObject("data").get("token").getAsString();
		// A known status to start from: "2" 正常.
		call("user/updateInfo", "1001", servantToken, "online_state", "2");
	}

	/** A user on another phone (a new account with wealth) asks in the matching room: the order's id. */
	private String userAsks(String question) {
		String tel = AccountSupport.newAccount("pass111");
		// Wealth is set before asking; the servant's own question in
		// takenAndOwnOrdersAreNotAccepted gets the same beforehand.
		state.find("users", "tel", tel).addProperty("wealth", "100");
		JsonObject login = call("user/telLogin", null, null, "tel", tel, "passwd", "pass111").getAsJsonObject("data");
		return ask(login.get("uid").getAsString(), login.get("token").getAsString(), question);
	}

	private static String ask(String uid, String token, String question) {
		// Asks in room pid 31 with sex "0"; data.order_id in the answer is the new order's id.
		return call("chat/fastAply", uid, token, "pid", "31", "sex", "0", "question", question).getAsJsonObject("data").get("order_id").getAsString();
	}

	private ServantOrderFragment openOrderTab() {
		main.get().findViewById(R.id.main_order_Btn).performClick();
		ServantOrderFragment orders = (ServantOrderFragment) FragmentRouter.getInstance().fragmentForTab(R.id.main_order_Btn);
		// The first load counts as done once either the adapter has a list or the empty-state
		// layout is showing.
		assertTrue(idleUntil(() -> orders.orderAdapter.orders != null
				|| orders.getView().findViewById(R.id.none_text_layout).getVisibility() == View.VISIBLE));
		// Also lets the IM poll's first fetch land before the caller looks at the tab.
		settle();
		return orders;
	}

	private static int row(ServantOrderFragment orders, String orderId) {
		// Linear scan by id; a list not yet loaded (null) and an absent id both give -1.
		for (int i = 0; orders.orderAdapter.orders != null && i < orders.orderAdapter.orders.size(); i++)
			if (orders.orderAdapter.orders.get(i).id.equals(orderId))
				return i;
		return -1;
	}

	private static void tapAccept(ServantOrderFragment orders, String orderId) {
		// Builds a fresh row view for the order's position and clicks its button. The order must
		// be listed, otherwise -1 is passed as the position.
		orders.orderAdapter.getView(row(orders, orderId), null, null).findViewById(R.id.order_item_btn).performClick();
	}

	/** Runs the main looper for a while (the IM poll's first fetch lands in it). */
	private static void settle() {
		// idleUntil keeps running the looper until 1500 ms of wall-clock time have passed; the
		// condition cannot end it early.
		long end = System.currentTimeMillis() + 1500;
		idleUntil(() -> System.currentTimeMillis() > end);
	}

	@Test
	public void newOrderRaisesTheOrderTabBadge() {
		AccountSupport.login(main.get(), SERVANT_TEL, PASSWORD);
		// Lets the first IM fetch land before the tab is opened.
		settle();
		openOrderTab();
		// Back on Home after the Order tab's load, the order badge starts hidden.
		main.get().findViewById(R.id.main_home_btn).performClick();
		View badge = main.get().findViewById(R.id.imgSmallNotifi_Order);
		assertEquals(View.INVISIBLE, badge.getVisibility());
		userAsks("工作压力太大");
		// The new order arrives through the IM poll and sets the application's kicked-out flag,
		// which the order badge follows.
		assertTrue(idleUntil(() -> badge.getVisibility() == View.VISIBLE));
		assertTrue(HaiLiaoApplication.getInstance().isKickedOut());
	}

	@Test
	public void aNewOrderBeforeTheFirstOpenListsEachOrderOnce() {
		AccountSupport.login(main.get(), SERVANT_TEL, PASSWORD);
		settle();
		String orderId = userAsks("心情不好");
		// The order is noticed before the tab's first load, and the checks below require it to be
		// listed exactly once.
		assertTrue(idleUntil(HaiLiaoApplication.getInstance()::isKickedOut));
		ServantOrderFragment orders = openOrderTab();
		assertTrue(row(orders, orderId) >= 0);
		// The number of distinct ids equals the list size, so no order appears twice.
		assertEquals(orders.orderAdapter.orders.size(), orders.orderAdapter.orders.stream().map(o -> o.id).distinct().count());
		// page holds the next page to ask for, so one load of page 1 leaves it at 2.
		assertEquals(2, orders.page);
	}

	@Test
	public void acceptAnOrderOnTheOrderTab() {
		String orderId = userAsks("和父母吵架了");
		// The asking user's uid, read from the server's order row.
		String uid = state.find("room_orders", "id", orderId).get("uid").getAsString();
		AccountSupport.login(main.get(), SERVANT_TEL, PASSWORD);
		ServantOrderFragment orders = openOrderTab();
		assertEquals(View.VISIBLE, main.get().findViewById(R.id.main_order_layout).getVisibility());
		ServantOrder order = orders.orderAdapter.orders.get(row(orders, orderId));
		assertEquals("和父母吵架了", order.question);
		tapAccept(orders, orderId);
		// An accepted order leaves the list.
		assertTrue(idleUntil(() -> row(orders, orderId) < 0));
		Intent chat = next(main.get());
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		// The chat opens with the asking user's uid as its primary id.
		assertEquals(uid, ((MessageRoute) chat.getSerializableExtra("KChatObjectKey")).primaryId);
		// The server records 1001 as the order's rid and opens a chat session between that user
		// and the servant.
		assertEquals("1001", state.find("room_orders", "id", orderId).get("rid").getAsString());
		JsonObject session = state.find("chat_sessions", "order_id", orderId);
		assertEquals(uid, session.get("uid").getAsString());
		assertEquals("1001", session.get("rid").getAsString());
		// The user's phone hears the CMD 304 for its order and the servant's first message.
		String token = state.find("users", "uid", uid).get("token").getAsString();
		// Logs the user into IM with its account token as the password to get a session for
		// fetching.
		String imSession = call("im/login", null, null, "user", uid, "pwd", token).getAsJsonObject("data").get("session").getAsString();
		JsonObject[] cmd = new JsonObject[1];
		boolean[] text = new boolean[1];
		// Fetches repeatedly until both messages have been seen. The last CMD is kept, and a TXT
		// from 1001 is remembered across fetches, since the two may arrive in different fetches.
		assertTrue(idleUntil(() -> {
			for (JsonElement e : call("im/fetch", null, null, "user", uid, "session", imSession).getAsJsonArray("data")) {
				JsonObject m = e.getAsJsonObject();
				if ("CMD".equals(m.get("type").getAsString()))
					cmd[0] = m;
				text[0] |= "TXT".equals(m.get("type").getAsString()) && "1001".equals(m.get("from").getAsString());
			}
			return cmd[0] != null && text[0];
		}));
		JsonObject attrs = cmd[0].getAsJsonObject("attrs");
		// The CMD carries type 304, the order id and the servant's name as attributes.
		assertEquals(304, attrs.get("type").getAsInt());
		assertEquals(orderId, attrs.get("order_id").getAsString());
		assertEquals("小雨", attrs.get("name").getAsString());
		assertEquals("1001", cmd[0].get("from").getAsString());
	}

	@Test
	public void takenAndOwnOrdersAreNotAccepted() {
		String taken = userAsks("睡不着想聊天");
		state.find("users", "uid", "1001").addProperty("wealth", "100");
		// The servant asks a question of its own, after getting wealth the way userAsks' users do.
		String own = ask("1001", servantToken, "我自己的问题");
		AccountSupport.login(main.get(), SERVANT_TEL, PASSWORD);
		ServantOrderFragment orders = openOrderTab();
		// Another servant's phone was quicker.
		assertEquals("200", call("chat/servantAcceptOrder", "1001", servantToken, "order_id", taken).get("code").getAsString());
		assertEquals("409", call("chat/servantAcceptOrder", "1001", servantToken, "order_id", taken).get("code").getAsString());
		tapAccept(orders, taken);
		assertTrue(idleUntil(() -> row(orders, taken) < 0));
		// A taken order drops from the list without opening a chat.
		assertNull(shadowOf(main.get()).getNextStartedActivity());
		tapAccept(orders, own);
		// The app refuses the servant's own order with a toast and keeps it listed; the server
		// also refuses it with 403.
		assertEquals("对不起，您不能接自己下的单！", ShadowToast.getTextOfLatestToast());
		assertTrue(row(orders, own) >= 0);
		assertEquals("403", call("chat/servantAcceptOrder", "1001", servantToken, "order_id", own).get("code").getAsString());
	}

	/** Taps a row of the status popup that the Order tab's title button opens; waits for the server's state. */
	private void pickStatus(ServantOrderFragment orders, int rowId, String expected) {
		orders.getView().findViewById(R.id.title_right_tv).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(rowId).performClick();
		// Waits until the session profile shows the picked code, then checks that the server holds
		// the same code.
		assertTrue(idleUntil(() -> expected.equals(UserSession.getInstance().profile.servantInfo.online_state)));
		assertEquals(expected, state.find("servants", "uid", "1001").get("online_state").getAsString());
	}

	@Test
	public void onlineStatusFromTheOrderTab() {
		AccountSupport.login(main.get(), SERVANT_TEL, PASSWORD);
		ServantOrderFragment orders = openOrderTab();
		// layout_chat sets "3" and layout_wait sets "1".
		pickStatus(orders, R.id.layout_chat, "3");
		pickStatus(orders, R.id.layout_wait, "1");
		assertEquals("休息中", ((TextView) main.get().findViewById(R.id.me_info_objective_text)).getText().toString());
	}

	/** The status screen (Me tab, edit profile) sends the codes that the Me tab shows, as the Order tab's popup does. */
	@Test
	public void statusCodesAgreeWithTheMeTab() {
		AccountSupport.login(main.get(), SERVANT_TEL, PASSWORD);
		for (String[] pick : new String[][] {{"3", "求聊天"}, {"1", "休息中"}}) {
			main.get().findViewById(R.id.me_info_head_img).performClick();
			// Each pass goes from the Me tab's head picture to EditProfileActivity and then
			// ChangeOnlineStatusActivity, building each screen from the intent the previous one
			// started.
			EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class, next(main.get())).setup().get();
			settle(); // the edit screen's own profile reload lands first
			edit.findViewById(R.id.me_modify_onine_status_text).performClick();
			ChangeOnlineStatusActivity change = Robolectric.buildActivity(ChangeOnlineStatusActivity.class, next(edit)).setup().get();
			change.findViewById("3".equals(pick[0]) ? R.id.layout_chat : R.id.layout_wait).performClick();
			assertTrue(idleUntil(change::isFinishing));
			assertEquals(pick[0], state.find("servants", "uid", "1001").get("online_state").getAsString());
			// Pausing and resuming MainActivity brings the Me tab back with the newly picked code
			// as its status text.
			main.pause().resume();
			assertEquals(pick[1], ((TextView) main.get().findViewById(R.id.me_info_objective_text)).getText().toString());
		}
	}
}
