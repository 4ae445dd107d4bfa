/*
 * Checks MainActivity's bottom tabs, badges and back-key exit with Robolectric, without going
 * through the login screens. setUp clears prefs and marks the session logged out before
 * initAppInfo. servant() fakes a logged-in servant by fetching a real token from the stub server
 * and writing it into UserSession, so the tabs' requests pass the server's token check. shown()
 * and tap() require exactly one visible fragment view in the container, matching
 * MainActivity.currentFragment. The badge test puts an incoming chat into the IM store and drives
 * the order badge through the application's kicked-out flag.
 */
package com.game.hl.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.game.hl.AccountSupport;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.R;
import com.game.hl.StubServerSupport;
import com.game.hl.activity.chatlist.ChatListFragment;
import com.game.hl.activity.find.ChatRoomListFragment;
import com.game.hl.activity.order.ServantOrderFragment;
import com.game.hl.activity.profile.ProfileFragment;
import com.game.hl.entity.reponseBean.LoginResp;
import com.game.hl.session.UserSession;
import com.game.hl.utils.PreUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Set by open(); tearDown destroys it unless a test has already done so and set it to null.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity main;

	@Before
	public void setUp() {
		StubServerSupport.server();
		AccountSupport.newProcess();
		// Every test starts from empty prefs and a logged-out session; initAppInfo runs afterwards
		// so it reads that state.
		PreUtil.clear();
		UserSession.getInstance().loggedIn = false;
		HaiLiaoApplication.getInstance().initAppInfo();
	}

	@After
	public void tearDown() {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
	}

	/** MainActivity as the guide's end (or a later launch) opens it. */
	private void open() {
		controller = Robolectric.buildActivity(MainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
		main = controller.get();
		// Runs posted work, such as fragment transactions, before the test inspects the views.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The fragment on show: the one visible view in the container, and MainActivity's current fragment. */
	private Fragment shown() {
		ViewGroup container = (ViewGroup) main.findViewById(R.id.main_fragment_container);
		View visible = null;
		for (int i = 0; i < container.getChildCount(); i++) {
			if (container.getChildAt(i).getVisibility() == View.VISIBLE) {
				// A second visible child fails here, so switching tabs must hide the previous
				// fragment, not just add the new one.
				assertNull(visible);
				visible = container.getChildAt(i);
			}
		}
		// The visible view must belong to currentFragment, so the activity's bookkeeping and the
		// screen agree.
		assertSame(visible, main.currentFragment.getView());
		return main.currentFragment;
	}

	private Fragment tap(int tabId) {
		main.findViewById(tabId).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shown();
	}

	private static void servant(String authState) {
		// Builds login data directly instead of going through LoginActivity.
		LoginResp.Data data = new LoginResp().data;
		// The seed servant's account as the server holds it: the tabs' requests pass its token check.
		data.uid = "1001";
		data.token = AccountSupport.call("user/telLogin", null, null, "tel", AccountSupport.SERVANT_TEL,
				"passwd", AccountSupport.PASSWORD).getAsJsonObject("data").get("token").getAsString();
		// user_type and state are fixed at "2"; auth_state comes from the caller, and "2" shows
		// the Order tab while "1" hides it.
		data.user_type = "2";
		data.state = "2";
		data.auth_state = authState;
		UserSession.getInstance().loginData = data;
		UserSession.getInstance().loggedIn = true;
	}

	@Test
	public void tabsSwapTheirFragmentsInTheContainer() {
		open();
		Fragment home = shown();
		assertTrue(home instanceof HomeFragment);
		assertEquals(View.GONE, main.findViewById(R.id.main_order_layout).getVisibility());
		assertTrue(tap(R.id.main_find_btn) instanceof ChatRoomListFragment);
		assertTrue(tap(R.id.main_chat_Btn) instanceof ChatListFragment);
		assertTrue(tap(R.id.main_me_Btn) instanceof ProfileFragment);
		// Leaving the chat tab unchecks its radio button.
		assertFalse(((RadioButton) main.findViewById(R.id.main_chat_Btn)).isChecked());
		// Home comes back as the same fragment instance, not a new one.
		assertSame(home, tap(R.id.main_home_btn));
		assertEquals(R.id.main_home_btn, main.getCurrentTabId());
		// All four visited fragments stay in the container, hidden rather than replaced.
		assertEquals(4, ((ViewGroup) main.findViewById(R.id.main_fragment_container)).getChildCount());
		controller.pause().stop().destroy();
		controller = null;
		// Destroying the activity detaches its fragments. controller is set to null so tearDown
		// does not destroy it a second time.
		assertFalse(home.isAdded());
	}

	@Test
	public void orderTabOnlyForAnAuthenticatedServant() {
		servant("2");
		open();
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_order_layout).getVisibility());
		assertTrue(tap(R.id.main_order_Btn) instanceof ServantOrderFragment);
		servant("1");
		// refreshTabState is called by hand because changing the session fields does not notify
		// the activity.
		main.refreshTabState();
		assertEquals(View.GONE, main.findViewById(R.id.main_order_layout).getVisibility());
		servant("2");
		// With user_type "1", the tab stays hidden even though auth_state is "2".
		UserSession.getInstance().loginData.user_type = "1";
		main.refreshTabState();
		assertEquals(View.GONE, main.findViewById(R.id.main_order_layout).getVisibility());
	}

	private static void receive() {
		// An incoming text from 7001 to servant 1001, imported into the IM store so that open()
		// finds an unread conversation.
		EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
		message.setFrom("7001");
		message.setTo("1001");
		message.addBody(new TextMessageBody("你好"));
		EMChatManager.getInstance().importMessage(message, true);
	}

	@Test
	public void badgesFollowUnreadChatsAndAWaitingOrder() {
		servant("2");
		receive();
		try {
			open();
			View chatBadge = main.findViewById(R.id.imgSmallNotifi_Chat);
			View orderBadge = main.findViewById(R.id.imgSmallNotifi_Order);
			assertEquals(View.VISIBLE, chatBadge.getVisibility());
			assertEquals(View.INVISIBLE, orderBadge.getVisibility());
			// Setting the kicked-out flag is what turns the order badge on; the looper must run
			// before the change shows.
			HaiLiaoApplication.getInstance().setKickedOut(true);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(View.VISIBLE, orderBadge.getVisibility());
			// Clearing the unread count does not touch the badge by itself; updateChatBadge
			// recounts.
			EMChatManager.getInstance().getConversation("7001").resetUnreadMsgCount();
			main.updateChatBadge();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(View.INVISIBLE, chatBadge.getVisibility());
			// Logged out: no badge, whatever is unread or waiting.
			receive();
			UserSession.getInstance().loggedIn = false;
			main.refreshAllBadges();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(View.INVISIBLE, chatBadge.getVisibility());
			assertEquals(View.INVISIBLE, orderBadge.getVisibility());
		} finally {
			// Removes conversation 7001 so later tests do not start with its messages.
			EMChatManager.getInstance().clearConversation("7001");
		}
	}

	@Test
	public void backOnceWarnsBackTwiceWithinTwoSecondsExits() {
		open();
		// The first back press only shows a toast. The second follows at once, well inside the
		// two-second window, and finishes the activity.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}
}
