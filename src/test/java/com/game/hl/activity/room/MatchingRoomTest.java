/*
 * Tests the user's side of the room where a question becomes an order and the app waits for a
 * servant to take it. setUp reloads the configuration that holds the room's props; matching pauses
 * Choreographer because the waiting screen's animations keep scheduling frames, tearDown unpauses
 * it, and waitFor moves the main looper's clock 10 ms per poll so timed work still runs. Orders,
 * users and room questions are read straight from the stub server's state, and QuestionRoomCache
 * holds the id of the order still waiting, which a timeout or a match clears. A servant's
 * acceptance arrives as an IM command 304 sent through the relay's im/send call.
 */
package com.game.hl.activity.room;

import static com.game.hl.AccountSupport.call;
import static com.game.hl.AccountSupport.next;
import static com.game.hl.StubServerSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.hl.AccountSupport;
import com.game.hl.MainTestBase;
import com.game.hl.R;
import com.game.hl.StubServerSupport;
import com.game.hl.activity.chat.ChatActivity;
import com.game.hl.activity.chat.route.MessageRoute;
import com.game.hl.activity.login.LoginActivity;
import com.game.hl.cache.SystemConfigManager;
import com.game.hl.chatpay.QuestionRoomCache;
import com.game.hl.database.MesDBUserManager;
import com.game.hl.entity.reponseBean.Props;
import com.game.hl.session.UserSession;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubState;

/** The user's side of the matching room ("急诊室"): ask, wait, time out or get matched by a servant on another device. */
public class MatchingRoomTest extends MainTestBase {
	/**
	 * Shared by all tests; reading it directly lets assertions see server-side wealth and orders
	 * without a request through the app.
	 */
	private final StubState state = StubServerSupport.server().state();

	@Before
	public void setUp() {
		// The app's start (LunchActivity) loads the configuration with the room's props.
		SystemConfigManager.getInstance().configData = null;
		// configData was nulled just above, so this wait shows a fresh load rather than a value
		// left by an earlier test.
		SystemConfigManager.getInstance().loadConfig();
		assertTrue(idleUntil(() -> SystemConfigManager.getInstance().configData != null));
	}

	@After
	public void tearDown() {
		// Undoes matching's pause so later tests get normal frame timing, even when this one
		// failed mid-wait.
		ShadowChoreographer.setPaused(false);
	}

	/** A new account holding that wealth at the server, logged in on this app. */
	private void loginWithWealth(int wealth) {
		String tel = AccountSupport.newAccount("pass111");
		// Wealth is written on the server record before login, so the session starts from it; 100
		// here makes later deductions easy to check.
		state.find("users", "tel", tel).addProperty("wealth", String.valueOf(wealth));
		AccountSupport.login(main.get(), tel, "pass111");
	}

	/** The room as the Home banner of type 4 opens it (an Intent without extras). */
	private RoomActivity openRoom() {
		return Robolectric.buildActivity(RoomActivity.class, new Intent(main.get(), RoomActivity.class)).setup().get();
	}

	/** The waiting screen. Its pulse animations restart each other for ever: here frames run only when the clock moves. */
	private static ActivityController<MatchingActivity> matching(Intent intent) {
		// Paused before setup, so no frame callback runs until the clock is moved on purpose.
		ShadowChoreographer.setPaused(true);
		return Robolectric.buildActivity(MatchingActivity.class, intent).setup();
	}

	/** idleUntil while the waiting screen is open: the clock moves on, so its frames (and the work queued behind them) run. */
	private static boolean waitFor(BooleanSupplier condition) {
		return idleUntil(() -> {
			// Each poll moves the clock 10 ms before checking, so work queued on the main looper
			// behind the frames gets its turn.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			return condition.getAsBoolean();
		});
	}

	private static void ask(RoomActivity room, String question) {
		((EditText) room.findViewById(R.id.room_input_question)).setText(question);
		room.findViewById(R.id.btn_go).performClick();
	}

	@Test
	public void askAQuestionInTheRoom() {
		loginWithWealth(100);
		RoomActivity room = openRoom();
		RelativeLayout bubbles = (RelativeLayout) room.findViewById(R.id.room_question_layout);
		// Waits until there is one bubble for each seeded room question.
		assertTrue(idleUntil(() -> bubbles.getChildCount() == state.list("room_questions").size()));
		// Bubble 1 copies its question into the input and selects the left pay option, whose tag
		// holds the Props paid with.
		bubbles.getChildAt(1).performClick();
		assertEquals("怎样追到喜欢的人", ((EditText) room.findViewById(R.id.room_input_question)).getText().toString());
		assertTrue(room.findViewById(R.id.left_pay_layout).isSelected());
		Props prop = (Props) room.findViewById(R.id.left_pay_layout).getTag();
		room.findViewById(R.id.btn_go).performClick();
		assertTrue(idleUntil(room::isFinishing));
		Intent matching = next(room);
		assertEquals(MatchingActivity.class.getName(), matching.getComponent().getClassName());
		String orderId = matching.getStringExtra("order_id");
		JsonObject order = state.find("room_orders", "id", orderId);
		assertEquals("怎样追到喜欢的人", order.get("question").getAsString());
		assertEquals(prop.id, order.get("pid").getAsString());
		// Wealth falls by the prop's balance, e.g. 100 - 10 = 90 for a prop costing 10, and the
		// new order's id becomes the cached waiting room.
		assertEquals(String.valueOf(100 - Integer.parseInt(prop.balance)), UserSession.getInstance().getWealth());
		assertEquals(orderId, QuestionRoomCache.getValidRoom());
	}

	/** Taps the Home banner of type 4 (the seed's last) as a person opens the matching room: the screen it opens. */
	private Intent tapRoomBanner() {
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) main.get().findViewById(R.id.contentPager);
		// The seed has four banners; the last, at index 3, opens the room.
		assertTrue(idleUntil(() -> pager.getAdapter().getCount() == 4));
		// The page views are pulled by reflection from the adapter's bannerView, so the banner's
		// own click listener is used.
		java.util.List<android.view.View> pages = ReflectionHelpers.getField(ReflectionHelpers.getField(pager.getAdapter(), "bannerView"), "pageViews");
		pager.setCurrentItem(3, false);
		AccountSupport.idle();
		pages.get(3).performClick();
		return next(main.get());
	}

	@Test
	public void backToTheWaitingOrderFromTheBanner() throws InterruptedException {
		loginWithWealth(100);
		RoomActivity room = Robolectric.buildActivity(RoomActivity.class, tapRoomBanner()).setup().get();
		ask(room, "失恋了怎么办");
		assertTrue(idleUntil(room::isFinishing));
		ActivityController<MatchingActivity> waiting = matching(next(room));
		String orderId = waiting.get().getIntent().getStringExtra("order_id");
		String wealth = UserSession.getInstance().getWealth();
		// Wall-clock time must pass, because the reopened countdown is worked out from the order
		// time and has to fall below 300.
		Thread.sleep(1100); // the user waits a little, then goes back
		waiting.get().findViewById(R.id.title_back_btn).performClick();
		assertTrue(waiting.get().isFinishing());
		waiting.pause().stop().destroy();

		// With an order still waiting, the same banner now leads straight to the matching screen
		// for that order instead of the room.
		Intent again = tapRoomBanner();
		assertEquals(MatchingActivity.class.getName(), again.getComponent().getClassName());
		assertEquals(orderId, again.getStringExtra("order_id"));
		ActivityController<MatchingActivity> back = matching(again);
		// Between 281 and 299: the countdown starts at 300 and loses the seconds since the order,
		// with slack for how fast the test runs.
		assertTrue(back.get().countdown < 300 && back.get().countdown > 280);
		back.destroy();
		// Leaving and returning neither refunded nor charged again, and no second order was
		// placed.
		assertEquals(wealth, state.find("users", "uid", UserSession.getInstance().getUid()).get("wealth").getAsString());
		assertEquals(1, state.list("room_orders").asList().stream()
				.filter(o -> UserSession.getInstance().getUid().equals(o.getAsJsonObject().get("uid").getAsString())).count());
	}

	@Test
	public void waitingTimesOutAndLeadsBackToTheRoom() {
		QuestionRoomCache.saveRoom("o-timeout");
		// An order time 300000 ms ago means the 300-second countdown is already spent, so the
		// screen reaches 00:00, clears the cached room and opens OrderInvalidActivity.
		Intent intent = new Intent().putExtra("order_id", "o-timeout").putExtra("order_time", System.currentTimeMillis() - 300000);
		MatchingActivity matching = matching(intent).get();
		assertTrue(waitFor(matching::isFinishing));
		assertEquals("00:00", ((TextView) matching.findViewById(R.id.matching_timepicker)).getText().toString());
		assertNull(QuestionRoomCache.getValidRoom());
		OrderInvalidActivity invalid = Robolectric.buildActivity(OrderInvalidActivity.class, next(matching)).setup().get();
		invalid.findViewById(R.id.order_invalid_dialog).performClick();
		Intent room = next(invalid);
		assertEquals(RoomActivity.class.getName(), room.getComponent().getClassName());
		// The room is started with NEW_TASK and CLEAR_TOP, so screens above it in the task are
		// dropped.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, room.getFlags());
		assertTrue(invalid.isFinishing());
	}

	/** A servant's CMD 304 on the relay as its app sends it after accepting (AcceptOrderCallback). */
	private static void tell304(String to, String from, String orderId) {
		// Raw JSON for a CMD message with action1 whose attrs carry type 304, the order id and the
		// servant's name, head and role, posted with no uid or token.
		call("im/send", null, null, "msg", "{\"from\":\"" + from + "\",\"to\":\"" + to + "\",\"type\":\"CMD\",\"action\":\"action1\","
				+ "\"attrs\":{\"type\":304,\"order_id\":\"" + orderId + "\",\"name\":\"达人" + from + "\",\"head\":\"http://127.0.0.1/h.png\",\"level\":\"1\",\"role\":\"2\"}}");
	}

	@Test
	public void servantsAcceptLeadsToTheChat() {
		loginWithWealth(100);
		UserSession me = UserSession.getInstance();
		// The order is placed straight through the API with prop 31, so the matching screen opens
		// on a real order id.
		String orderId = call("chat/fastAply", me.getUid(), me.getToken(), "pid", "31", "sex", "0", "question", "失眠")
				.getAsJsonObject("data").get("order_id").getAsString();
		QuestionRoomCache.saveRoom(orderId);
		MatchingActivity matching = matching(new Intent().putExtra("order_id", orderId)).get();
		// A 304 for another order is not this screen's: the app only caches its sender.
		tell304(me.getUid(), "1002", "o-other");
		// The app stores sender 1002 in the local user table, yet the screen stays open because
		// the order id differs.
		assertTrue(waitFor(() -> MesDBUserManager.getInstance().getUserInfo("1002") != null));
		assertFalse(matching.isFinishing());
		String servantToken = call("user/telLogin", null, null, "tel", AccountSupport.SERVANT_TEL, "passwd", AccountSupport.PASSWORD)
				.getAsJsonObject("data").get("token").getAsString();
		// Servant 1001 logs in and accepts at the server first; only then does the 304 for this
		// order close the screen.
		assertEquals("200", call("chat/servantAcceptOrder", "1001", servantToken, "order_id", orderId).get("code").getAsString());
		tell304(me.getUid(), "1001", orderId);
		assertTrue(waitFor(matching::isFinishing));
		Intent success = next(matching);
		assertEquals(OrderSuccessActivity.class.getName(), success.getComponent().getClassName());
		// The success screen gets the servant's id and head URL from the 304, and the cached
		// waiting room is cleared.
		assertEquals("1001", success.getStringExtra("sid"));
		assertEquals("http://127.0.0.1/h.png", success.getStringExtra("url"));
		assertNull(QuestionRoomCache.getValidRoom());
		OrderSuccessActivity done = Robolectric.buildActivity(OrderSuccessActivity.class, success).setup().get();
		done.findViewById(R.id.matching_start_chat_btn).performClick();
		Intent chat = next(done);
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		// Starting the chat opens ChatActivity addressed to servant 1001 and finishes the success
		// screen.
		assertEquals("1001", ((MessageRoute) chat.getSerializableExtra("KChatObjectKey")).primaryId);
		assertTrue(done.isFinishing());
	}

	@Test
	public void goNeedsALoginAndAQuestion() {
		// Before the configuration has come (a first start) the room opens with no prop to pay.
		SystemConfigManager.getInstance().configData = null;
		// With configData null there is no prop to offer, so left_pay_layout is invisible.
		assertEquals(View.INVISIBLE, openRoom().findViewById(R.id.left_pay_layout).getVisibility());
		SystemConfigManager.getInstance().loadConfig();
		assertTrue(idleUntil(() -> SystemConfigManager.getInstance().configData != null));
		RoomActivity room = openRoom();
		ask(room, "失恋了怎么办");
		// Logged out, the go button leads to the login screen instead of placing an order.
		assertEquals(LoginActivity.class.getName(), next(room).getComponent().getClassName());
		loginWithWealth(100);
		room = openRoom();
		ask(room, "");
		// Logged in, an empty question is refused by toast and no order reaches the server.
		assertEquals("请输入你要咨询的问题", ShadowToast.getTextOfLatestToast());
		assertNull(state.find("room_orders", "uid", UserSession.getInstance().getUid()));
	}

	@Test
	public void shortWealthPlacesNoOrderAndOpensRecharge() {
		loginWithWealth(5);
		RoomActivity room = openRoom();
		ask(room, "失恋了怎么办");
		// Waits until the latest dialog is no longer showing; with 5 wealth no order is placed,
		// the room stays open and the server wealth stays 5.
		assertTrue(idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
		assertFalse(room.isFinishing());
		assertNull(state.find("room_orders", "uid", UserSession.getInstance().getUid()));
		assertEquals("5", state.find("users", "uid", UserSession.getInstance().getUid()).get("wealth").getAsString());
		Intent[] started = new Intent[1];
		// Started intents are drained one by one until the recharge screen appears; the
		// one-element array lets the lambda hand out the match.
		assertTrue(idleUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
				&& started[0].getComponent().getClassName().endsWith("RechargeMoneyActivity")));
		assertEquals("充值", started[0].getStringExtra("label"));
	}

	@Test
	public void countdownStartsFromTheOrderTime() {
		Intent intent = new Intent().putExtra("order_id", "o-45").putExtra("order_time", System.currentTimeMillis() - 45000);
		ActivityController<MatchingActivity> late = matching(intent);
		// An order 45000 ms old starts at 300 - 45 = 255; without order_time the full 300 is used.
		assertEquals(255, late.get().countdown);
		late.destroy();
		ActivityController<MatchingActivity> fresh = matching(new Intent().putExtra("order_id", "o-0"));
		assertEquals(300, fresh.get().countdown);
		fresh.destroy();
	}
}
