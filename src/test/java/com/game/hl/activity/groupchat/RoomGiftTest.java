/*
 * Drives a room screen under Robolectric against the stub server to check three things: sending a
 * gift or a red packet charges the user's wealth, posts a room message and plays the animation,
 * and another member's gift animates here too. setUp opens the main screen and reloads the gift
 * configuration. It then logs in a fresh account and has member 2001 join the room through the
 * stub server before the room is opened, so both tests start with two members. The tests set the
 * balance by writing to the stub server's user record and read it back to see what was charged.
 * Once the animation can start they wait with waitFor rather than idleUntil, because the
 * choreographer is paused and only waitFor moves the clock.
 */
package com.game.hl.activity.groupchat;

import static com.game.hl.AccountSupport.call;
import static com.game.hl.activity.groupchat.RoomChatTest.members;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.game.hl.AccountSupport;
import com.game.hl.R;
import com.game.hl.StubServerSupport;
import com.game.hl.activity.home.MainActivity;
import com.game.hl.activity.recharge.RechargeMoneyActivity;
import com.game.hl.cache.SystemConfigManager;
import com.game.hl.dialog.LoverRedPacketPopup;
import com.game.hl.session.UserSession;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/** Gifts and red packets in a room: paid at the server, a room message of msg_type 3 / 4, animated for the other members. */
@RunWith(RobolectricTestRunner.class)
public class RoomGiftTest {
	private static final String ROOM = "room1002";
	private ActivityController<MainActivity> main;
	private ActivityController<GroupChatActivity> room;
	/**
	 * The stub server's record for the logged-in account; writing "wealth" here sets the balance
	 * the server charges from.
	 */
	private JsonObject user;
	private GroupChatActivity screen;

	@Before
	public void setUp() {
		main = AccountSupport.openMain();
		// The app's start (LunchActivity) loads the configuration with the gifts.
		SystemConfigManager.getInstance().configData = null;
		SystemConfigManager.getInstance().loadConfig();
		assertTrue(StubServerSupport.idleUntil(() -> SystemConfigManager.getInstance().configData != null));
		String tel = AccountSupport.newAccount("pass111");
		AccountSupport.login(main.get(), tel, "pass111");
		user = StubServerSupport.server().state().find("users", "tel", tel);
		String uid = UserSession.getInstance().getUid();
		// the second member, a user on another device
		call("im/joinRoom", null, null, "user", "2001", "room", ROOM);
		RoomChatTest.fetched("2001");
		room = RoomChatTest.open(main.get(), ROOM);
		screen = room.get();
		// Waits until the room's member list at the stub server holds this user's uid, quoted as
		// it appears in the JSON, so the join is done before anything is sent.
		assertTrue(StubServerSupport.idleUntil(() -> members(ROOM).toString().contains("\"" + uid + "\"")));
		// the gift animation's frames wait for the clock (waitFor moves it), else idling never ends
		ShadowChoreographer.setPaused(true);
	}

	@After
	public void tearDown() {
		// The room screen goes before main, and member 2001 leaves last, so later tests don't find
		// it still in the room.
		room.pause().stop().destroy();
		main.pause().stop().destroy();
		EMChatManager.getInstance().logout();
		ShadowChoreographer.setPaused(false);
		call("im/leaveRoom", null, null, "user", "2001", "room", ROOM);
	}

	private EMMessage lastMessage() {
		ListView list = (ListView) screen.findViewById(R.id.user_list);
		// This user's own sent message shows up as the last row of the lower list; getCount() - 1
		// is -1 when the list is empty.
		return (EMMessage) list.getAdapter().getItem(list.getAdapter().getCount() - 1);
	}

	/** The second member's room messages (JSON) that its device fetched from the relay. */
	private static String fetchedBySecond() {
		// Fetches through the fixed session "s-2001" and returns the data array as JSON text, so
		// callers can search it with contains.
		return call("im/fetch", null, null, "user", "2001", "session", "s-2001").get("data").toString();
	}

	/** The second member sends a gift (gift_id) or red packet (amount) to the room through the relay. */
	private static void secondSends(int msgType, String body, String giftId) {
		JsonObject msg = new JsonObject();
		msg.addProperty("from", "2001");
		msg.addProperty("to", ROOM);
		msg.addProperty("chatType", "ChatRoom");
		msg.addProperty("type", "TXT");
		msg.addProperty("text", body);
		JsonObject attrs = new JsonObject();
		// head, level and role are all "1", and nname is "u2001"; the animation text built from
		// this message begins with that nname.
		for (String key : new String[] {"head", "level", "role"})
			attrs.addProperty(key, "1");
		attrs.addProperty("nname", "u2001");
		attrs.addProperty("onmac", false);
		attrs.addProperty("msg_type", msgType);
		if (giftId != null)
			attrs.addProperty("gift_id", giftId);
		msg.add("attrs", attrs);
		// The relay must accept the message with code 200, so a refused send fails here rather
		// than as a later timeout.
		assertEquals("200", call("im/send", null, null, "msg", msg.toString()).get("code").getAsString());
	}

	private static android.widget.PopupWindow popup() {
		// The latest popup window Robolectric recorded for the application, null until one has
		// been shown.
		return org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** As StubServerSupport.idleUntil, but moving the clock on: the gift animation's frames and delayed steps run in bounded time. */
	private static boolean waitFor(java.util.function.BooleanSupplier condition) {
		// Up to 200 rounds, each moving the main looper's clock 50 ms and then sleeping 25 ms of
		// real time for background threads: at most 10 s of simulated time and about 5 s of sleep
		// before returning false. An interrupt also returns false.
		for (int i = 0; i < 200; i++) {
			org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			if (condition.getAsBoolean())
				return true;
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return false;
	}

	private String animText() {
		return ((TextView) screen.findViewById(R.id.gift_send_text)).getText().toString();
	}

	@Test
	public void giftIsPaidSentToTheRoomAndAnimatedOrSendsToRecharge() {
		// A balance of 3 is too little for the flower, so the first tap must lead to the recharge
		// screen and charge nothing.
		user.addProperty("wealth", "3");
		screen.findViewById(R.id.btn_send_gift).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.gift_out_layout).getVisibility());
		GridView grid = (GridView) screen.findViewById(R.id.gift_grid);
		// The first gift in the grid comes from the configuration loaded in setUp.
		assertEquals("鲜花", ((com.game.hl.entity.reponseBean.Props) grid.getAdapter().getItem(0)).name);
		View flower = grid.getAdapter().getView(0, null, grid);
		flower.findViewById(R.id.gift_img).performClick();
		assertTrue(waitFor(() -> {
			android.content.Intent next = org.robolectric.Shadows.shadowOf(screen).peekNextStartedActivity();
			return next != null && RechargeMoneyActivity.class.getName().equals(next.getComponent().getClassName());
		}));
		assertEquals("3", user.get("wealth").getAsString());

		// With 8 the tap succeeds and the session balance drops to 3, so the flower costs 5 (8 −
		// 3); the server's record shows the same 3.
		user.addProperty("wealth", "8");
		flower.findViewById(R.id.gift_img).performClick();
		assertTrue(waitFor(() -> "3".equals(UserSession.getInstance().getWealth())));
		assertEquals("3", user.get("wealth").getAsString());
		EMMessage sent = lastMessage();
		assertEquals(3, sent.getIntAttribute("msg_type", 0));
		assertTrue(waitFor(() -> screen.findViewById(R.id.gift_anim_layout).getVisibility() == View.VISIBLE));
		// The other member's device must receive the gift with gift_id 21, the id the second
		// member also uses for the flower below.
		assertTrue(waitFor(() -> fetchedBySecond().contains("\"gift_id\":\"21\"")));

		// the second member's gift plays here
		secondSends(3, "鲜花", "21");
		// The animation text joins the sender's nname, u2001, with the gift name sent as the
		// message body.
		assertTrue(waitFor(() -> animText().equals("u2001,送了达人鲜花")));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.gift_anim_layout).getVisibility());
	}

	@Test
	public void redPacketIsPaidSentToTheRoomAndAnimatedOrRefused() {
		// 60 buys one red packet but not two: two are refused with the recharge toast and the
		// balance stays 60, while one leaves 10, so a packet costs 50.
		user.addProperty("wealth", "60");
		screen.findViewById(R.id.btn_send_red_package).performClick();
		assertTrue(waitFor(() -> popup() instanceof LoverRedPacketPopup));
		LoverRedPacketPopup popup = (LoverRedPacketPopup) popup();
		// The minus button stops short of a negative count.
		popup.numberEdit.setText("0");
		popup.getContentView().findViewById(R.id.btn_dec).performClick();
		assertEquals("0", popup.numberEdit.getText().toString());
		popup.numberEdit.setText("2");
		popup.getContentView().findViewById(R.id.sure_btn).performClick();
		assertTrue(waitFor(() -> "余额不足，请充值".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("60", user.get("wealth").getAsString());

		screen.findViewById(R.id.btn_send_red_package).performClick();
		// The same popup instance is shown again, so the reference taken above is still the one on
		// screen.
		assertTrue(waitFor(() -> popup.isShowing()));
		popup.numberEdit.setText("1");
		popup.getContentView().findViewById(R.id.sure_btn).performClick();
		assertTrue(waitFor(() -> "10".equals(UserSession.getInstance().getWealth())));
		assertEquals("10", user.get("wealth").getAsString());
		assertEquals(4, lastMessage().getIntAttribute("msg_type", 0));
		assertTrue(waitFor(() -> fetchedBySecond().contains("\"msg_type\":4")));

		// A red packet carries its amount as the body and no gift_id; the animation text ends with
		// that amount, 100.
		secondSends(4, "100", null);
		assertTrue(waitFor(() -> animText().equals("u2001,送了达人红包100")));
	}
}
