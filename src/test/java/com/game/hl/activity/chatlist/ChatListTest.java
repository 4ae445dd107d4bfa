/*
 * Tests the Chat tab's conversation list for a freshly made user. setUp logs in, switches to the
 * Chat tab and keeps its ListView. sendText posts messages to the stub relay through im/send as if
 * another user had sent them, and idleUntil waits for the adapter to catch up. Rows are read by
 * asking the adapter for fresh views, so each check sees its current data. Row 0 is the service
 * entry, which is there before any message, so the first conversation that arrives is row 1.
 */
package com.game.hl.activity.chatlist;

import static com.game.hl.AccountSupport.PASSWORD;
import static com.game.hl.AccountSupport.SERVANT_TEL;
import static com.game.hl.AccountSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.game.hl.AccountSupport;
import com.game.hl.MainTestBase;
import com.game.hl.R;
import com.game.hl.StubServerSupport;
import com.game.hl.activity.chat.ChatActivity;
import com.game.hl.activity.chat.route.MessageRoute;
import com.game.hl.chat.MessageManager;
import com.game.hl.session.UserSession;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The Chat tab's conversation list of a logged-in user, fed by messages that other users send through the relay. */
public class ChatListTest extends MainTestBase {
	private String uid;
	private ListView list;

	@Before
	public void setUp() {
		AccountSupport.login(main.get(), AccountSupport.newAccount("pass111"), "pass111");
		uid = UserSession.getInstance().getUid();
		// The list is looked up only after the Chat tab has been opened and the looper has idled.
		main.get().findViewById(R.id.main_chat_Btn).performClick();
		AccountSupport.idle();
		list = (ListView) main.get().findViewById(R.id.chatlist_listView);
	}

	/** Another user's text, sent through the relay as the app sends one (with its sender's profile and route pairs). */
	static void sendText(String from, String to, String text, String... route) {
		JsonObject msg = new JsonObject();
		msg.addProperty("from", from);
		msg.addProperty("to", to);
		msg.addProperty("type", "TXT");
		msg.addProperty("text", text);
		JsonObject attrs = new JsonObject();
		// These attrs go with every message; a route pair with the same key replaces one of them,
		// because addProperty overwrites an existing key.
		attrs.addProperty("head", "");
		attrs.addProperty("name", "");
		attrs.addProperty("level", "1");
		// Route arguments are key/value pairs: ("rid", "5", "sid", "1002") adds rid=5 and
		// sid=1002, and an odd count throws on route[i + 1].
		for (int i = 0; i < route.length; i += 2) {
			attrs.addProperty(route[i], route[i + 1]);
		}
		msg.add("attrs", attrs);
		// Sent with no logged-in caller; anything but code "200" fails the calling test.
		assertEquals("200", call("im/send", null, null, "msg", msg.toString()).get("code").getAsString());
	}

	static String text(ListView list, int row, int id) {
		// A null convertView makes the adapter build a new row, so the text reflects its data at
		// call time.
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}

	private void receiveFromServant() {
		sendText("1001", uid, "你好");
		// Two rows means the service row plus the new conversation; the name 小雨 cannot come from
		// the message, whose name attribute is empty.
		assertTrue(StubServerSupport.idleUntil(() -> list.getAdapter().getCount() == 2 && "小雨".equals(text(list, 1, R.id.contact_name))));
	}

	@Test
	public void newMessageShowsInTheListAndTheBadge() {
		assertEquals(1, list.getAdapter().getCount());
		receiveFromServant();
		assertEquals("客服", text(list, 0, R.id.contact_name));
		assertEquals("你好", text(list, 1, R.id.contact_system_prompts));
		assertEquals("等接单", text(list, 1, R.id.contact_stadus));
		// An unread message shows both the row's small icon and the tab's badge, which is checked
		// next.
		assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.contact_imgSmallNotifi).getVisibility());
		assertEquals(View.VISIBLE, main.get().chatNotifyImage.getVisibility());
	}

	@Test
	public void rowOpensTheChat() {
		receiveFromServant();
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Intent next = AccountSupport.next(main.get());
		assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1001", ((MessageRoute) next.getSerializableExtra("KChatObjectKey")).getSessionId());
	}

	@Test
	public void deleteByLongPressAndSwipeButNotTheService() {
		receiveFromServant();
		// A long press with a null view on position 1; confirming the dialog must remove the row.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn).performClick();
		assertEquals(1, list.getAdapter().getCount());
		// The conversation counts as deleted if it is gone from the local store or left with no
		// messages.
		assertFalse(EMChatManager.getInstance().getAllConversations().containsKey("1001")
				&& EMChatManager.getInstance().getConversation("1001").getMsgCount() > 0);
		// Row 0 is the service; its swipe-menu button at index 1 must refuse with a toast and
		// leave the row.
		swipeItem(0, 1);
		assertEquals("不能删除客服", ShadowToast.getTextOfLatestToast());
		assertEquals(1, list.getAdapter().getCount());
		AccountSupport.idle();
		// With the only unread conversation deleted, the badge hides after idling.
		assertEquals(View.INVISIBLE, main.get().chatNotifyImage.getVisibility());
	}

	private void swipeItem(int row, int index) {
		// Child 1 of a row holds its swipe-menu buttons, and index picks one of them.
		ViewGroup menuRow = (ViewGroup) list.getAdapter().getView(row, null, list);
		((ViewGroup) menuRow.getChildAt(1)).getChildAt(index).performClick();
	}

	/** Rule: the service and the assistant first, rooms and "1" left out, the rest newest first; "uid:rid" rows. */
	@Test
	public void listOrderAndSessionRows() {
		sendText("1", uid, "系统");
		sendText("1002", uid, "早");
		// routed to this user himself: it stays in the sender's conversation
		sendText("1002", uid, "路由", "rid", uid, "sid", "1002");
		sendText("2", uid, "助手");
		sendText("1001", uid, "晚");
		// Four rows: service, assistant, 1001 and 1002; the text from "1" adds none, and the
		// routed text adds none of its own.
		assertTrue(StubServerSupport.idleUntil(() -> list.getAdapter().getCount() == 4));
		// 1002 holds two messages: 早 and the routed one.
		assertEquals(2, EMChatManager.getInstance().getConversation("1002").getMsgCount());
		List<EMConversation> conversations = MessageManager.getConversationList();
		// The service conversation comes first although it got no message here, then the
		// assistant; 1001 is newer than 1002, so it comes before it.
		assertEquals("hlkf0001", conversations.get(0).getUserName());
		assertEquals("2", conversations.get(1).getUserName());
		assertEquals("1001", conversations.get(2).getUserName());
		assertEquals("1002", conversations.get(3).getUserName());
		// a user's chat about a servant is kept as "uid:rid" and titled "nick(servant nick)"
		EMMessage m = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
		m.setFrom("2001:1001");
		m.addBody(new TextMessageBody("hi"));
		// Imported straight into the local store with no broadcast, so the list changes only after
		// the broadcast below.
		EMChatManager.getInstance().importMessage(m, true);
		// Five: the four listed conversations plus "2001:1001".
		assertEquals(5, MessageManager.getConversationList().size());
		main.get().sendBroadcast(new Intent("Receive_NewMessage_Action").putExtra("chatUid", "2001:1001"));
		// Row 2 is the newest conversation, after the service and the assistant.
		assertTrue(StubServerSupport.idleUntil(() -> list.getAdapter().getCount() == 5
				&& "阿明(小雨)".equals(text(list, 2, R.id.contact_name))));
	}

	/** Logged out (here: the session ended), the tab empties and its header leads to the login screen. */
	@Test
	public void loggedOutListIsEmpty() {
		receiveFromServant();
		// Leaving the tab before the logout and coming back after it makes the tab show the
		// logged-out state.
		main.get().findViewById(R.id.main_home_btn).performClick();
		com.game.hl.HaiLiaoApplication.getInstance().logout();
		AccountSupport.idle();
		main.get().findViewById(R.id.main_chat_Btn).performClick();
		AccountSupport.idle();
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, main.get().findViewById(R.id.no_data_layout).getVisibility());
		// The header button is looked up in the Chat tab fragment's own view; with no session it
		// must start LoginActivity.
		com.game.hl.chatpay.FragmentRouter.getInstance().fragmentForTab(R.id.main_chat_Btn).getView().findViewById(R.id.title_right_tv).performClick();
		assertEquals(com.game.hl.activity.login.LoginActivity.class.getName(), AccountSupport.next(main.get()).getComponent().getClassName());
	}
}
