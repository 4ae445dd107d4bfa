/*
 * Logs in as servant 1001 and checks the host's side of its own room: the online members' popup,
 * putting a member on the mic and off, kicking, and when the host's messages are saved at the
 * server. hostRoom makes sure the servant has a room in the stub server's state, and the tests
 * open it through RoomChatTest.open. The member's side is seen by polling the relay with
 * fetchedAll, whose results got accumulates, and membership through members(roomId). tearDown
 * destroys the room screen only when a test opened one.
 */
package com.game.hl.activity.groupchat;

import static com.game.hl.AccountSupport.call;
import static com.game.hl.activity.groupchat.RoomChatTest.members;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.game.hl.AccountSupport;
import com.game.hl.MainTestBase;
import com.game.hl.R;
import com.game.hl.StubServerSupport;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorvetro.comlib.thirdparty.pullrefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** The host in the own room: the members' window, a member put on the mic and off, a member kicked. */
public class RoomHostTest extends MainTestBase {
	private ActivityController<GroupChatActivity> room;

	/** Servant 1001's room (made here if the servant has none yet). */
	static String hostRoom() {
		// The room is added to the stub state only when no room of uid 1001 exists; the id
		// returned is always read back from the state, so a room already there keeps its own id.
		if (StubServerSupport.server().state().find("rooms", "uid", "1001") == null) {
			JsonObject r = new JsonObject();
			r.addProperty("roomId", "room1001");
			r.addProperty("uid", "1001");
			r.addProperty("title", "小雨的话题");
			r.addProperty("img", "cover_1.png");
			StubServerSupport.server().state().list("rooms").add(r);
		}
		return StubServerSupport.server().state().find("rooms", "uid", "1001").get("roomId").getAsString();
	}

	@Before
	public void setUp() {
		AccountSupport.login(main.get(), AccountSupport.SERVANT_TEL, AccountSupport.PASSWORD);
	}

	@After
	public void tearDown() {
		if (room != null)
			room.pause().stop().destroy();
	}

	private final StringBuilder got = new StringBuilder();

	/** Whether the member's device has fetched a message (CMD: its type, else its text) that contains text. */
	private boolean got(String member, String text) {
		// Appends each poll to the field of the same name, so text returned by an earlier poll in
		// this test still matches later.
		got.append(fetchedAll(member));
		return got.toString().contains(text);
	}

	/** The CMD messages (type) and room texts the member's device fetched. */
	static String fetchedAll(String user) {
		StringBuilder out = new StringBuilder();
		for (JsonElement e : call("im/fetch", null, null, "user", user, "session", "s-" + user).getAsJsonArray("data")) {
			JsonObject m = e.getAsJsonObject();
			// Each message becomes its text, else its attrs type, else an empty string, followed
			// by '|'. A CMD of type 1001 followed by the room notice therefore reads
			// 1001|"阿明",已被达人邀请上麦|, which the mic check looks for.
			out.append(m.has("text") ? m.get("text").getAsString() : m.has("attrs") && m.getAsJsonObject("attrs").has("type")
					? m.getAsJsonObject("attrs").get("type").getAsString() : "").append('|');
		}
		return out.toString();
	}

	@Test
	public void micSeatsAndKick() {
		String roomId = hostRoom();
		// The member's uid comes from logging the regular user in at the stub server directly, not
		// on the device; the member then joins from there.
		String member = call("user/telLogin", null, null, "tel", AccountSupport.USER_TEL, "passwd", AccountSupport.PASSWORD)
				.getAsJsonObject("data").get("uid").getAsString();
		call("im/joinRoom", null, null, "user", member, "room", roomId);
		room = RoomChatTest.open(main.get(), roomId);
		GroupChatActivity screen = room.get();
		assertTrue(StubServerSupport.idleUntil(() -> members(roomId).toString().contains("\"1001\"")));
		// The screen asks for the members on each resume while its own join is on the way, and a
		// list that came back first lacks the host: back on the screen, it counts both.
		room.pause().resume();
		assertTrue(StubServerSupport.idleUntil(() -> "2".equals(((TextView) screen.findViewById(R.id.onlines_tv)).getText().toString())));
		// This poll is not appended to got, so what it returns can't satisfy the checks that
		// follow.
		fetchedAll(member);
		screen.findViewById(R.id.btn_onlines).performClick();
		ListView list = screen.onlinePopup.listView.getRefreshableView();
		assertTrue(StubServerSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
		// If row 0 isn't 阿明, row 1 is taken; the next line confirms the choice.
		int row = "阿明".equals(((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.name_tv)).getText().toString()) ? 0 : 1;
		assertEquals("阿明", ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.name_tv)).getText().toString());
		list.getAdapter().getView(row, null, list).findViewById(R.id.btn_totop).performClick();
		assertTrue(StubServerSupport.idleUntil(() -> got(member, "1001|\"阿明\",已被达人邀请上麦")));
		// On the mic, the same button turns into the off-mic button, so the second press below
		// sends type 1002.
		assertEquals("下麦", ((Button) list.getAdapter().getView(row, null, list).findViewById(R.id.btn_totop)).getText().toString());
		list.getAdapter().getView(row, null, list).findViewById(R.id.btn_totop).performClick();
		assertTrue(StubServerSupport.idleUntil(() -> got(member, "1002|\"阿明\",已被达人下麦")));
		list.getAdapter().getView(row, null, list).findViewById(R.id.btn_kick).performClick();
		// A kick removes the member at the server, sends it CMD type 1003, leaves only one row in
		// the popup and makes a rejoin answer 403.
		assertTrue(StubServerSupport.idleUntil(() -> !members(roomId).toString().contains("\"" + member + "\"")));
		assertTrue(StubServerSupport.idleUntil(() -> got(member, "1003|")));
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("403", call("im/joinRoom", null, null, "user", member, "room", roomId).get("code").getAsString());
		assertFalse(members(roomId).toString().contains("\"" + member + "\""));
	}

	private static int records(String roomId) {
		return call("ChatRooms/recordList", null, null, "roomId", roomId).getAsJsonArray("data").size();
	}

	/** Rule: the host's messages are saved at the server once five are queued, not before. */
	@Test
	public void hostMessagesSavedAfterFive() {
		String roomId = hostRoom();
		room = RoomChatTest.open(main.get(), roomId);
		GroupChatActivity screen = room.get();
		assertTrue(StubServerSupport.idleUntil(() -> members(roomId).toString().contains("\"1001\"")));
		int before = records(roomId);
		for (int i = 1; i <= 5; i++) {
			((android.widget.EditText) screen.findViewById(R.id.et_sendmessage)).setText("第" + i + "句");
			screen.findViewById(R.id.btn_send).performClick();
			// The host's own messages go to the upper list.
			ListView list = (ListView) screen.findViewById(R.id.girl_list);
			com.easemob.chat.EMMessage sent = (com.easemob.chat.EMMessage) list.getAdapter().getItem(list.getAdapter().getCount() - 1);
			assertTrue(StubServerSupport.idleUntil(() -> sent.status == com.easemob.chat.EMMessage.Status.SUCCESS));
			// After four sends nothing is saved yet.
			if (i == 4)
				assertEquals(before, records(roomId));
		}
		// The fifth send saves all five at once, so the count grows by exactly 5, and the first
		// record listed holds the fifth message.
		assertTrue(StubServerSupport.idleUntil(() -> records(roomId) == before + 5));
		assertTrue(call("ChatRooms/recordList", null, null, "roomId", roomId).getAsJsonArray("data").get(0).getAsString().contains("第5句"));
	}
}
