/*
 * Drives a paid chat from the servant page to the opened chat against the stub server. setUp loads
 * the system config so the payment screen has props, and records the "rs" flag of each PAYACTION
 * broadcast in payResults. newUser logs in a fresh account with a chosen wealth, talk taps the
 * talk button and builds the payment screen from the Intent the page started, and pick taps one
 * prop in its grid. The first test covers a purchase, the chat that follows and a renewal. The
 * second shows that too little wealth sends the user to recharge and charges nothing.
 */
package com.game.hl.activity.servant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.AdapterView;

import com.easemob.chat.EMChatManager;
import com.game.hl.AccountSupport;
import com.game.hl.MainTestBase;
import com.game.hl.R;
import com.game.hl.StubServerSupport;
import com.game.hl.activity.chat.ChatActivity;
import com.game.hl.activity.home.MainActivity;
import com.game.hl.activity.recharge.RechargeMoneyActivity;
import com.game.hl.cache.SystemConfigManager;
import com.game.hl.session.UserSession;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Paying to chat from the servant page: chat/info, PayMoneyActivity's props, chat/userApply, the chat opened. */
public class PaidChatStartTest extends MainTestBase {
	/**
	 * Holds one entry per PAYACTION broadcast, in arrival order. The tests compare it with a
	 * one-element list, so each payment attempt must broadcast exactly once.
	 */
	final List<Boolean> payResults = new ArrayList<Boolean>();

	@Before
	public void setUp() {
		// The configuration (with the props) as the launch screen loads it.
		SystemConfigManager.getInstance().loadConfig();
		// Waits until the config answer is stored, so the props exist before PayMoneyActivity
		// fills its adapter.
		StubServerSupport.idleUntil(() -> SystemConfigManager.getInstance().configData != null);
		RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// getBooleanExtra yields false when "rs" is missing, so a broadcast without it
				// counts as a failed payment.
				payResults.add(intent.getBooleanExtra("rs", false));
			}
		}, new IntentFilter("PAYACTION"));
	}

	/** A new account logged in, with that wealth at the server. */
	static JsonObject newUser(MainActivity main, int wealth) {
		String tel = AccountSupport.newAccount("pass111");
		AccountSupport.login(main, tel, "pass111");
		JsonObject user = StubServerSupport.server().state().find("users", "tel", tel);
		// The wealth is set both in the server's user record and in UserSession, so the client's
		// copy and the server's deduction start from the same number.
		user.addProperty("wealth", String.valueOf(wealth));
		UserSession.getInstance().setWealth(String.valueOf(wealth));
		return user;
	}

	/** Taps the servant page's talk button: the payment screen it opens, as the page started it. */
	static ActivityController<PayMoneyActivity> talk(ServantInfoActivity page) {
		page.findViewById(R.id.servant_talk_btn).performClick();
		// started() polls the application for the next started Intent and consumes it, so a later
		// call sees only newer starts.
		Intent pay = ServantInfoActivityTest.started();
		assertEquals(PayMoneyActivity.class.getName(), pay.getComponent().getClassName());
		// The screen is built from the page's own Intent, so its extras (such as chatUid) reach it
		// as in the app.
		return Robolectric.buildActivity(PayMoneyActivity.class, pay).setup();
	}

	static void pick(PayMoneyActivity pay, int position) {
		AdapterView<?> grid = (AdapterView<?>) pay.findViewById(R.id.gridview);
		// No row view is passed; the position doubles as the item id.
		grid.performItemClick(null, position, position);
	}

	@Test
	public void payingOpensTheChatWithTheBoughtSession() {
		JsonObject user = newUser(main.get(), 100);
		ServantInfoActivity page = ServantInfoActivityTest.open("1001");
		ActivityController<PayMoneyActivity> pay = talk(page);
		assertEquals("1001", pay.get().chatUid);
		assertEquals(2, pay.get().adapter.getCount());
		// The price is read from the first prop rather than fixed, so the expected balance follows
		// the config. For example, a balance of "30" leaves "70".
		int price = Integer.parseInt(pay.get().adapter.props.get(0).balance);
		pick(pay.get(), 0);
		// The payment screen finishing marks the end of the server round trip, after which the
		// server state below is checked.
		assertTrue(StubServerSupport.idleUntil(() -> pay.get().isFinishing()));
		assertEquals(String.valueOf(100 - price), user.get("wealth").getAsString());
		assertEquals(List.of(true), payResults);
		JsonObject session = StubServerSupport.server().state().find("chat_sessions", "uid", user.get("uid").getAsString());
		assertEquals("1001", session.get("rid").getAsString());
		assertEquals(1, session.get("state").getAsInt());

		// Robolectric does not deliver activity results on its own, so the payment screen's result
		// code and Intent are handed to the servant page for the request it started. The page then
		// opens the chat.
		shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent,
				shadowOf(pay.get()).getResultCode(), shadowOf(pay.get()).getResultIntent());
		Intent chat = ServantInfoActivityTest.started();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("1", chat.getStringExtra("isBuy"));
		// Opening the chat after a purchase leaves exactly one message in the conversation with
		// 1001.
		assertEquals(1, EMChatManager.getInstance().getConversation("1001").getMsgCount());

		// Renewal: the first prop is left out now that a session exists; paying moves the session's end on.
		long end = session.get("end_time").getAsLong();
		// The renewal screen is started directly with the servant's uid and the renewal flag, as a
		// running chat would start it.
		Intent renew = new Intent(RuntimeEnvironment.getApplication(), PayMoneyActivity.class)
				.putExtra("chatUid", "1001").putExtra("renewal", true);
		PayMoneyActivity renewal = Robolectric.buildActivity(PayMoneyActivity.class, renew).setup().get();
		assertEquals(1, renewal.adapter.getCount());
		int minutes = Integer.parseInt(renewal.adapter.props.get(0).duration);
		pick(renewal, 0);
		assertTrue(StubServerSupport.idleUntil(renewal::isFinishing));
		// Durations are in minutes and end_time is in seconds. The 60L keeps the product in long,
		// so a duration of "30" moves the end by 1800.
		assertEquals(end + minutes * 60L, session.get("end_time").getAsLong());
		// Only one session row exists for this user, so renewing updated the row instead of adding
		// one.
		assertEquals(1, StubServerSupport.server().state().list("chat_sessions").asList().stream()
				.filter(e -> e.getAsJsonObject().get("uid").equals(user.get("uid"))).count());
	}

	@Test
	public void tooLittleWealthRefusesAndSendsToRecharge() {
		// A wealth of 10 is below the first prop's price in the stub config, so the purchase is
		// refused.
		JsonObject user = newUser(main.get(), 10);
		ActivityController<PayMoneyActivity> pay = talk(ServantInfoActivityTest.open("1001"));
		pick(pay.get(), 0);
		assertEquals(RechargeMoneyActivity.class.getName(), ServantInfoActivityTest.started().getComponent().getClassName());
		assertEquals(List.of(false), payResults);
		// The payment screen stays open, and the server wealth stays at "10".
		assertFalse(pay.get().isFinishing());
		assertEquals("10", user.get("wealth").getAsString());
	}
}
