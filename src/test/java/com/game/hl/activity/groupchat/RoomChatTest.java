package com.game.hl.activity.groupchat;

import static com.game.hl.AccountSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.game.hl.AccountSupport;
import com.game.hl.MainTestBase;
import com.game.hl.R;
import com.game.hl.StubServerSupport;
import com.game.hl.activity.home.MainActivity;
import com.game.hl.session.UserSession;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorvetro.comlib.thirdparty.pullrefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** A chat room entered from the Find tab: the host's history, the members, messages both ways. */
public class RoomChatTest extends MainTestBase {
	static final String ROOM = "room1002";
	private ActivityController<GroupChatActivity> room;

	@After
	public void tearDown() {
		if (room != null)
			room.pause().stop().destroy();
	}

	/** The room as a person opens it: the Find tab's row of the room tapped. */
	static ActivityController<GroupChatActivity> open(MainActivity main, String roomId) {
		return Robolectric.buildActivity(GroupChatActivity.class, tap(main, roomId)).setup();
	}

	/** Taps the room's row on the Find tab: the Intent of the screen that it started, or null. */
	static android.content.Intent tap(MainActivity main, String roomId) {
		main.findViewById(R.id.main_find_btn).performClick();
		AccountSupport.idle();
		ListView list = ((PullToRefreshListView) main.findViewById(R.id.chatroom_listView)).getRefreshableView();
		assertTrue(StubServerSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3));
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (roomId.equals(((com.game.hl.entity.reponseBean.OnLineRoomGirl) list.getAdapter().getItem(i)).roomId))
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		return AccountSupport.next(main);
	}

	/** A room message of another member, sent through the relay as the app sends one. */
	static void sendRoomText(String from, String roomId, String text, boolean onMic, Integer msgType) {
		JsonObject msg = new JsonObject();
		msg.addProperty("from", from);
		msg.addProperty("to", roomId);
		msg.addProperty("chatType", "ChatRoom");
		msg.addProperty("type", "TXT");
		msg.addProperty("text", text);
		JsonObject attrs = new JsonObject();
		attrs.addProperty("head", "");
		attrs.addProperty("level", "1");
		attrs.addProperty("role", "1");
		attrs.addProperty("nname", "u" + from);
		attrs.addProperty("onmac", onMic);
		if (msgType != null)
			attrs.addProperty("msg_type", msgType);
		msg.add("attrs", attrs);
		assertEquals("200", call("im/send", null, null, "msg", msg.toString()).get("code").getAsString());
	}

	static JsonArray members(String roomId) {
		return call("im/room", null, null, "room", roomId).getAsJsonObject("data").getAsJsonArray("members");
	}

	/** The texts a member's device fetched from the relay. */
	static String fetched(String user) {
		StringBuilder out = new StringBuilder();
		for (JsonElement e : call("im/fetch", null, null, "user", user, "session", "s-" + user).getAsJsonArray("data"))
			if (e.getAsJsonObject().has("text"))
				out.append(e.getAsJsonObject().get("text").getAsString()).append('|');
		return out.toString();
	}

	static int count(GroupChatActivity screen, int list) {
		return ((ListView) screen.findViewById(list)).getAdapter().getCount();
	}

	static String lastText(GroupChatActivity screen, int list) {
		ListView view = (ListView) screen.findViewById(list);
		if (view.getAdapter().getCount() == 0)
			return "";
		EMMessage m = (EMMessage) view.getAdapter().getItem(view.getAdapter().getCount() - 1);
		return ((TextMessageBody) m.getBody()).getMessage();
	}

	@Test
	public void joinAndChat() {
		AccountSupport.login(main.get(), AccountSupport.newAccount("pass111"), "pass111");
		String uid = UserSession.getInstance().getUid();
		call("im/joinRoom", null, null, "user", "1002", "room", ROOM);
		fetched("1002");
		room = open(main.get(), ROOM);
		GroupChatActivity screen = room.get();
		assertTrue(StubServerSupport.idleUntil(() -> members(ROOM).toString().contains("\"" + uid + "\"")));
		// the host's saved history in the upper list, the members' count
		assertTrue(StubServerSupport.idleUntil(() -> count(screen, R.id.girl_list) > 0 && "欢迎来到我的话题".equals(lastText(screen, R.id.girl_list))));
		assertTrue(StubServerSupport.idleUntil(() -> ((TextView) screen.findViewById(R.id.onlines_tv)).getText().toString().contains("2")));
		// the host speaks: upper list; another member: lower list
		sendRoomText("1002", ROOM, "大家好", false, null);
		assertTrue(StubServerSupport.idleUntil(() -> "大家好".equals(lastText(screen, R.id.girl_list))));
		sendRoomText("2001", ROOM, "来了", false, null);
		assertTrue(StubServerSupport.idleUntil(() -> "来了".equals(lastText(screen, R.id.user_list))));
		// a long press on that member's head addresses them
		ListView users = (ListView) screen.findViewById(R.id.user_list);
		users.getAdapter().getView(users.getAdapter().getCount() - 1, null, users).findViewById(R.id.iv_userhead).performLongClick();
		assertEquals("@u2001", ((EditText) screen.findViewById(R.id.et_sendmessage)).getText().toString().trim());
		// this user speaks: lower list, and the host's device gets it
		((EditText) screen.findViewById(R.id.et_sendmessage)).setText("我也来了");
		screen.findViewById(R.id.btn_send).performClick();
		assertEquals("我也来了", lastText(screen, R.id.user_list));
		assertTrue(StubServerSupport.idleUntil(() -> fetched("1002").contains("我也来了")));
		// a picture from the gallery goes to the room as an image message with its uploaded file
		screen.findViewById(R.id.btn_picture).performClick();
		org.robolectric.shadows.ShadowActivity.IntentForResult pick = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(23, pick.requestCode);
		org.robolectric.Shadows.shadowOf(screen).receiveResult(pick.intent, android.app.Activity.RESULT_OK,
				new android.content.Intent().setData(android.net.Uri.fromFile(new java.io.File("stubs/stubserver/files/cover_2.png").getAbsoluteFile())));
		assertTrue(StubServerSupport.idleUntil(() -> call("im/fetch", null, null, "user", "1002", "session", "s-1002").toString().contains("\"type\":\"IMAGE\"")));
	}

	/** Rule: a visitor sees the room and its history, with the login button, and joins nothing; logged in from that bar, a member. */
	@Test
	public void visitorReadsOnlyThenLogsInFromTheBarAndChats() {
		String tel = AccountSupport.newAccount("pass111");
		call("im/joinRoom", null, null, "user", "1002", "room", ROOM);
		fetched("1002");
		room = open(main.get(), ROOM);
		GroupChatActivity screen = room.get();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.no_login_layout).getVisibility());
		assertTrue(StubServerSupport.idleUntil(() -> count(screen, R.id.girl_list) > 0));
		screen.findViewById(R.id.btn_login).performClick();
		android.content.Intent loginIntent = AccountSupport.next(screen);
		assertEquals(com.game.hl.activity.login.LoginActivity.class.getName(), loginIntent.getComponent().getClassName());
		com.game.hl.activity.login.LoginActivity login = Robolectric.buildActivity(com.game.hl.activity.login.LoginActivity.class, loginIntent).setup().get();
		AccountSupport.type(login, R.id.login_phone_edit, tel);
		AccountSupport.type(login, R.id.login_pwd_edit, "pass111");
		login.findViewById(R.id.login_btn).performClick();
		assertTrue(StubServerSupport.idleUntil(() -> login.isFinishing() && AccountSupport.profileLoaded()));
		String uid = UserSession.getInstance().getUid();
		assertTrue(StubServerSupport.idleUntil(() -> members(ROOM).toString().contains("\"" + uid + "\"")));
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.no_login_layout).getVisibility());
		((EditText) screen.findViewById(R.id.et_sendmessage)).setText("登录后来了");
		screen.findViewById(R.id.btn_send).performClick();
		assertTrue(StubServerSupport.idleUntil(() -> fetched("1002").contains("登录后来了")));
		assertTrue(!org.robolectric.shadows.ShadowToast.showedToast("加入聊天室失败,请检查你的网络状态!"));
	}
}
