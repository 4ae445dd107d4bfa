/*
 * Logs in a fresh account and checks a room from a member's side under Robolectric with the stub
 * server. Host commands are CMD messages sent through the relay to this user's uid; the tests then
 * wait on RoomStateManager, toasts, member lists at the server and the screen's two message lists.
 * The more menu is driven through menuItem, which opens the header's popup and clicks items by id.
 * The last test follows the room past its screen: back keeps the membership and shows a floating
 * head, and the menu's leave item ends it.
 */
package com.game.hl.activity.groupchat;

import static com.game.hl.AccountSupport.call;
import static com.game.hl.activity.groupchat.RoomChatTest.lastText;
import static com.game.hl.activity.groupchat.RoomChatTest.members;
import static com.game.hl.activity.groupchat.RoomChatTest.sendRoomText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.EditText;
import android.widget.GridView;

import com.game.hl.AccountSupport;
import com.game.hl.MainTestBase;
import com.game.hl.R;
import com.game.hl.StubServerSupport;
import com.game.hl.activity.chat.ComplainActivity;
import com.game.hl.activity.groupchat.room.RoomStateManager;
import com.game.hl.activity.servant.ServantInfoActivity;
import com.game.hl.session.UserSession;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** A member in a room: the host's mic seat and kick commands, the more menu, leaving. */
public class RoomMemberTest extends MainTestBase {
	private ActivityController<GroupChatActivity> room;
	private String uid;

	@Before
	public void setUp() {
		AccountSupport.login(main.get(), AccountSupport.newAccount("pass111"), "pass111");
		// The uid that host commands address and that the server's member lists are searched for.
		uid = UserSession.getInstance().getUid();
	}

	@After
	public void tearDown() {
		if (room != null)
			room.pause().stop().destroy();
	}

	/** A command of the room's host to this user (1001 on the mic, 1002 off, 1003 kicked), through the relay. */
	private void hostCommand(String host, String roomId, int type) {
		JsonObject msg = new JsonObject();
		msg.addProperty("from", host);
		msg.addProperty("to", uid);
		// A CMD with action "mac" carries the command in attrs type, and roomId says which room's
		// state it changes.
		msg.addProperty("type", "CMD");
		msg.addProperty("action", "mac");
		JsonObject attrs = new JsonObject();
		attrs.addProperty("type", type);
		attrs.addProperty("roomId", roomId);
		attrs.addProperty("name", "host");
		msg.add("attrs", attrs);
		call("im/send", null, null, "msg", msg.toString());
	}

	private void say(GroupChatActivity screen, String text) {
		((EditText) screen.findViewById(R.id.et_sendmessage)).setText(text);
		screen.findViewById(R.id.btn_send).performClick();
	}

	/** Rule: upper list for the host, on-mic users and this user while on the mic (that room only); the rest and notices below. */
	@Test
	public void micSeatMovesMessagesPerRoom() {
		room = RoomChatTest.open(main.get(), "room1003");
		GroupChatActivity screen = room.get();
		assertTrue(StubServerSupport.idleUntil(() -> members("room1003").toString().contains("\"" + uid + "\"")));
		say(screen, "下面说");
		// Before any command, this user's own text goes to the lower list.
		assertEquals("下面说", lastText(screen, R.id.user_list));
		hostCommand("1003", "room1003", 1001);
		assertTrue(StubServerSupport.idleUntil(() -> RoomStateManager.getInstance().isOnMac("room1003")));
		assertTrue(StubServerSupport.idleUntil(() -> "你已经被达人[host]邀请上麦".equals(ShadowToast.getTextOfLatestToast())));
		// Mic state is kept per room: the seat in room1003 doesn't put the user on room1002's mic.
		assertFalse(RoomStateManager.getInstance().isOnMac("room1002"));
		say(screen, "上面说");
		// While on the mic, this user's own text moves to the upper list.
		assertEquals("上面说", lastText(screen, R.id.girl_list));
		sendRoomText("2001", "room1003", "我在麦上", true, null);
		assertTrue(StubServerSupport.idleUntil(() -> "我在麦上".equals(lastText(screen, R.id.girl_list))));
		// This off-mic notice from the host lands in the lower list even while this user is on the
		// mic.
		sendRoomText("1003", "room1003", "\"x\",已被达人下麦", false, 5);
		assertTrue(StubServerSupport.idleUntil(() -> "\"x\",已被达人下麦".equals(lastText(screen, R.id.user_list))));
		hostCommand("1003", "room1003", 1002);
		assertTrue(StubServerSupport.idleUntil(() -> !RoomStateManager.getInstance().isOnMac("room1003")));
		// After type 1002, this user's own text goes below again.
		say(screen, "又在下面");
		assertEquals("又在下面", lastText(screen, R.id.user_list));
	}

	/** Rule: a kicked user's screen closes, and the room can't be entered again. */
	@Test
	public void kickedUserIsRefused() {
		room = RoomChatTest.open(main.get(), "room1004");
		GroupChatActivity screen = room.get();
		assertTrue(StubServerSupport.idleUntil(() -> members("room1004").toString().contains("\"" + uid + "\"")));
		hostCommand("1004", "room1004", 1003);
		// Type 1003 finishes the screen by itself, with no tap.
		assertTrue(StubServerSupport.idleUntil(() -> screen.isFinishing()));
		// The leave reaches the relay from the SDK's own thread.
		assertTrue(StubServerSupport.idleUntil(() -> !members("room1004").toString().contains("\"" + uid + "\"")));
		room.pause().stop().destroy();
		room = null;
		// The tap starts no room screen and shows the refusal toast instead.
		assertNull(RoomChatTest.tap(main.get(), "room1004"));
		assertEquals("进入聊天室失败,您已被达人禁止进入!", ShadowToast.getTextOfLatestToast());
	}

	private void menuItem(GroupChatActivity screen, int grid, int id) {
		screen.findViewById(R.id.btn_header_more).performClick();
		GridView view = (GridView) screen.moreMenu.getContentView().findViewById(grid);
		for (int i = 0; i < view.getAdapter().getCount(); i++)
			if (view.getAdapter().getItemId(i) == id)
				view.performItemClick(null, i, id);
	}

	@Test
	public void shareReportAndProfile() {
		room = RoomChatTest.open(main.get(), "room1002");
		GroupChatActivity screen = room.get();
		menuItem(screen, R.id.share_gridView, 2);
		assertTrue(StubServerSupport.idleUntil(() -> "请下载微信客户端后分享!".equals(ShadowToast.getTextOfLatestToast())));
		// Item 8 of the second grid opens ComplainActivity, and item 9 opens ServantInfoActivity.
		menuItem(screen, R.id.share_gridView1, 8);
		StubServerSupport.idleUntil(() -> false || shadowOf(screen).peekNextStartedActivity() != null);
		assertEquals(ComplainActivity.class.getName(), AccountSupport.next(screen).getComponent().getClassName());
		menuItem(screen, R.id.share_gridView1, 9);
		assertEquals(ServantInfoActivity.class.getName(), AccountSupport.next(screen).getComponent().getClassName());
	}

	/** The floating heads shown over the screens. */
	private java.util.List<android.view.View> heads() {
		java.util.List<android.view.View> heads = new java.util.ArrayList<android.view.View>();
		// Views added straight to the window manager; only the ImageViews among them are counted
		// as heads.
		for (android.view.View v : ((ShadowWindowManagerImpl) Shadow.extract(main.get().getSystemService(Context.WINDOW_SERVICE))).getViews())
			if (v instanceof android.widget.ImageView)
				heads.add(v);
		return heads;
	}

	@Test
	public void backKeepsTheRoomWithItsHeadAndLeaveLeavesIt() {
		room = RoomChatTest.open(main.get(), "room1002");
		GroupChatActivity screen = room.get();
		assertTrue(StubServerSupport.idleUntil(() -> members("room1002").toString().contains("\"" + uid + "\"")));
		assertEquals(0, heads().size());
		screen.findViewById(R.id.chatgroup_back_btn).performClick();
		// Back finishes the screen but keeps the membership, and after destroy one head floats
		// over the main screen.
		assertTrue(screen.isFinishing());
		room.pause().stop().destroy();
		assertEquals(1, heads().size());
		assertTrue(members("room1002").toString().contains("\"" + uid + "\""));
		// a tap on the head opens the room again
		heads().get(0).performClick();
		// The head's tap starts the room again; building a screen from that intent removes the
		// head.
		room = org.robolectric.Robolectric.buildActivity(GroupChatActivity.class, AccountSupport.next(main.get())).setup();
		assertEquals(0, heads().size());
		// Item 10 leaves the room at the server.
		menuItem(room.get(), R.id.share_gridView1, 10);
		assertTrue(StubServerSupport.idleUntil(() -> !members("room1002").toString().contains("\"" + uid + "\"")));
	}
}
