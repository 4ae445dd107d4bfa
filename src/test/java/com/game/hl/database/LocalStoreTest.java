/*
 * Tests the local chat store through MesDBChatSessionManager and MesDBContacManager, with no
 * server. logInAs fills UserSession directly, so the stores see a logged-in uid. The first test
 * shows that a second purchase from the same servant replaces the order on the existing session
 * row, and that another user cannot see that row. The second test shows that saving a contact
 * twice updates one row, keyed by uid and rid joined with a colon.
 */
package com.game.hl.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.game.hl.entity.reponseBean.Contact;
import com.game.hl.entity.reponseBean.LoginResp;
import com.game.hl.session.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's local chat store (sessions and contacts) saving, querying and updating through the ORM. */
@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {

	@Before
	public void logIn() {
		logInAs("500");
	}

	/**
	 * Only the uid and the logged-in flag are set on a fresh login response. Sessions are kept per
	 * logged-in uid, so this is enough for the stores.
	 */
	private static void logInAs(String uid) {
		UserSession session = UserSession.getInstance();
		session.loginData = new LoginResp().data;
		session.loginData.uid = uid;
		session.loggedIn = true;
	}

	@Test
	public void chatSessionIsStoredUpdatedAndKeptPerUser() {
		MesDBChatSessionManager sessions = MesDBChatSessionManager.getInstance();
		sessions.startChatSessionByBuy("1002", "s1", "o1");
		DBChatSession stored = sessions.getChatSessionByOrderId("o1");
		assertEquals("1002", stored.userId);
		// A session started by a purchase begins in the not-started talk state.
		assertEquals(DBChatSession.KTalkState_NotStart, stored.talkState);

		// A second purchase updates the same row: the old order no longer finds it.
		sessions.startChatSessionByBuy("1002", "s1", "o2");
		assertEquals("o2", sessions.getChatSessionByUid("1002").order_id);
		assertNull(sessions.getChatSessionByOrderId("o1"));

		// Sessions belong to the logged-in user, so user 501 does not see user 500's session with
		// 1002.
		logInAs("501");
		assertNull(sessions.getChatSessionByUid("1002"));
	}

	@Test
	public void contactFromServerIsUpsertedAndFoundByConversationId() {
		Contact contact = new Contact();
		contact.uid = "1003";
		contact.rid = "77";
		contact.byname = "小月";
		contact.remark = "";
		contact.create_time = 1700000000;
		MesDBContacManager contacts = MesDBContacManager.getInstance();
		contacts.saveContact(contact);
		contact.byname = "晓月";
		// Saving the same contact again updates the stored row, so the new byname replaces the old
		// one.
		contacts.saveContact(contact);

		// Contacts are looked up by "uid:rid", here "1003:77". The bare uid finds nothing.
		DBContact stored = contacts.getContactByUid("1003:77");
		assertNotNull(stored);
		assertEquals("晓月", stored.byName);
		// saveServer is 1 for a contact saved from the server's data.
		assertEquals(1, stored.saveServer);
		assertNull(contacts.getContactByUid("1003"));
	}
}
