/*
 * Tests ContactsActivity together with the server's contact list. Contacts are made at the stub
 * server, either by contacts/add or as a side effect of an incoming message, and read back with
 * contacts/mylist. open() goes through the Chat tab's header and builds the activity from the
 * Intent that main started. It keeps the controller so tearDown can take the screen through pause,
 * stop and destroy. The list is read through fresh adapter views, and idleUntil waits for each
 * load.
 */
package com.game.hl.activity.chatlist;

import static com.game.hl.AccountSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.game.hl.AccountSupport;
import com.game.hl.MainTestBase;
import com.game.hl.R;
import com.game.hl.StubServerSupport;
import com.game.hl.activity.chat.ChatActivity;
import com.game.hl.activity.chat.route.MessageRoute;
import com.game.hl.activity.home.HomeTabTestBase;
import com.game.hl.session.UserSession;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The contacts screen, opened from the Chat tab's header, and the contacts that chats add at the server. */
public class ContactsTest extends MainTestBase {
	/**
	 * Null when a test never opens the screen; tearDown then skips it.
	 */
	private ActivityController<ContactsActivity> contacts;
	private String uid;

	@Before
	public void setUp() {
		AccountSupport.login(main.get(), AccountSupport.newAccount("pass111"), "pass111");
		uid = UserSession.getInstance().getUid();
	}

	@After
	public void tearDown() {
		if (contacts != null)
			contacts.pause().stop().destroy();
	}

	private JsonArray serverContacts() {
		// Size 100 is enough for every contact a test here adds (at most 21).
		return call("contacts/mylist", uid, UserSession.getInstance().getToken(), "page", "1", "size", "100").getAsJsonArray("data");
	}

	private void add(String cid, String rid) {
		// An empty rid makes a contact without one; the same cid with different rids gives
		// separate contacts.
		call("contacts/add", uid, UserSession.getInstance().getToken(), "cid", cid, "rid", rid);
	}

	private ContactsActivity open() {
		main.get().findViewById(R.id.main_chat_Btn).performClick();
		AccountSupport.idle();
		// Here title_right_tv is the Chat tab header's button that opens the contacts screen.
		main.get().findViewById(R.id.title_right_tv).performClick();
		Intent next = AccountSupport.next(main.get());
		contacts = Robolectric.buildActivity(ContactsActivity.class, next).setup();
		return contacts.get();
	}

	private ListView list() {
		return (ListView) contacts.get().findViewById(R.id.chat_contacts_listView);
	}

	private String name(int row) {
		return ((TextView) list().getAdapter().getView(row, null, list()).findViewById(R.id.linkman_name)).getText().toString();
	}

	@Test
	public void messageFromANewUserAddsAContactThatTheScreenShows() {
		// Both senders send, but the server must end up with only one contact, 1001.
		ChatListTest.sendText("2", uid, "助手");
		ChatListTest.sendText("1001", uid, "你好");
		assertTrue(StubServerSupport.idleUntil(() -> serverContacts().size() == 1));
		assertEquals("1001", serverContacts().get(0).getAsJsonObject().get("uid").getAsString());
		open();
		assertTrue(StubServerSupport.idleUntil(() -> list().getAdapter().getCount() == 1 && "小雨".equals(name(0))));
	}

	/** The empty view shows while there are no contacts and goes once a pull-down brings one. */
	@Test
	public void emptyViewGoesWhenContactsArrive() {
		ContactsActivity screen = open();
		View empty = screen.findViewById(R.id.none_data_layout);
		assertTrue(StubServerSupport.idleUntil(() -> empty.getVisibility() == View.VISIBLE));
		// Added at the server after the screen has loaded, so only the pull-down (false) brings it
		// in.
		add("1001", "");
		HomeTabTestBase.pull(screen.refreshView, false);
		assertTrue(StubServerSupport.idleUntil(() -> list().getAdapter().getCount() == 1));
		// The empty view is made INVISIBLE, not GONE.
		assertEquals(View.INVISIBLE, empty.getVisibility());
	}

	@Test
	public void talkButtonOpensTheChat() {
		add("1001", "");
		ContactsActivity screen = open();
		assertTrue(StubServerSupport.idleUntil(() -> list().getAdapter().getCount() == 1));
		list().getAdapter().getView(0, null, list()).findViewById(R.id.linkman_talk_btn).performClick();
		// The chat is started from the contacts screen, so its Intent is taken from there and not
		// from main.
		Intent next = AccountSupport.next(screen);
		assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1001", ((MessageRoute) next.getSerializableExtra("KChatObjectKey")).getSessionId());
	}

	/** Also the rule: a contact with a rid and one without are told apart at the server. */
	@Test
	public void deleteSelectedContacts() {
		// Three contacts: 1002, and 1001 twice, once with rid 2001 and once without.
		add("1002", "");
		add("1001", "2001");
		add("1001", "");
		ContactsActivity screen = open();
		assertTrue(StubServerSupport.idleUntil(() -> list().getAdapter().getCount() == 3));
		screen.findViewById(R.id.title_right_tv).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.chat_contacts_editlayout).getVisibility());
		// Rows 0 and 1 are both 1001 entries; the server must keep only 1002 afterwards.
		list().getAdapter().getView(0, null, list()).findViewById(R.id.linkman_checkbox).performClick();
		list().getAdapter().getView(1, null, list()).findViewById(R.id.linkman_checkbox).performClick();
		screen.findViewById(R.id.contact_delete_text).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn).performClick();
		assertTrue(StubServerSupport.idleUntil(() -> "操作成功！".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(1, list().getAdapter().getCount());
		// After the deletion the edit bar is GONE, not just hidden.
		assertEquals(View.GONE, screen.findViewById(R.id.chat_contacts_editlayout).getVisibility());
		JsonArray left = serverContacts();
		assertEquals(1, left.size());
		assertEquals("1002", left.get(0).getAsJsonObject().get("uid").getAsString());
	}

	/** Rule: 20 a page; the next page is asked only after a non-empty one; pull-down starts again at page 1. */
	@Test
	public void paging() {
		// 21 contacts with rids 3000 to 3020, all distinct, so none merges: one more than a page.
		for (int i = 0; i < 21; i++)
			add("1001", String.valueOf(3000 + i));
		ContactsActivity screen = open();
		assertTrue(StubServerSupport.idleUntil(() -> list().getAdapter().getCount() == 20));
		// After page 1, pageIndex points to the next page to ask for, 2.
		assertEquals(2, screen.pageIndex);
		// Pull-up (true) loads page 2, which holds the 21st contact.
		HomeTabTestBase.pull(screen.refreshView, true);
		assertTrue(StubServerSupport.idleUntil(() -> list().getAdapter().getCount() == 21));
		HomeTabTestBase.pull(screen.refreshView, true);
		// Page 3 comes back empty: the footer (child 2) collapses to height 0, pageIndex stays 3
		// and the list keeps 21.
		assertTrue(StubServerSupport.idleUntil(() -> screen.refreshView.getChildAt(2).getLayoutParams().height == 0));
		assertEquals(3, screen.pageIndex);
		assertEquals(21, list().getAdapter().getCount());
		// Pull-down reloads from page 1, so the list drops back to 20 and pageIndex to 2.
		HomeTabTestBase.pull(screen.refreshView, false);
		assertTrue(StubServerSupport.idleUntil(() -> screen.pageIndex == 2));
		assertEquals(20, list().getAdapter().getCount());
	}
}
