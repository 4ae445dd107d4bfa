/*
 * Drives a servant making its own room and then editing it. setUp removes 1001's room from the
 * stub state before logging in as that servant, so the screen starts on the create path. open()
 * goes from the Me tab to the item whose adapter item is R.drawable.bt_topic, builds
 * ChatRoomCreateActivity from the started Intent and waits for its loading dialog to close. pick()
 * answers the image request by calling onActivityResult with a PathInfo that points at a temporary
 * copy of an image.
 */
package com.game.hl.activity.groupchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.game.hl.AccountSupport;
import com.game.hl.MainTestBase;
import com.game.hl.R;
import com.game.hl.StubServerSupport;
import com.game.hl.activity.find.ChatRoomCreateActivity;
import com.game.hl.data.PathInfo;
import com.game.hl.entity.reponseBean.OnLineRoomGirl;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** A servant's own room: Me → 我的话题 → created with an image and a title, then edited, and it shows in the list. */
public class MyRoomTest extends MainTestBase {
	@Before
	public void setUp() {
		// servant 1001 without a room
		JsonArray rooms = StubServerSupport.server().state().list("rooms");
		// find returns the state's own room object, so removing it from the list removes the room
		// from the stub server.
		rooms.remove(StubServerSupport.server().state().find("rooms", "uid", "1001"));
		AccountSupport.login(main.get(), AccountSupport.SERVANT_TEL, AccountSupport.PASSWORD);
	}

	private ChatRoomCreateActivity open() {
		main.get().findViewById(R.id.main_me_Btn).performClick();
		AccountSupport.idle();
		ListView items = (ListView) main.get().findViewById(R.id.profile_list);
		// The profile list's items are drawable ids, so the topic entry is found by its icon.
		for (int i = 0; i < items.getAdapter().getCount(); i++)
			if (items.getAdapter().getItem(i).equals(R.drawable.bt_topic))
				items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
		ChatRoomCreateActivity screen = Robolectric.buildActivity(ChatRoomCreateActivity.class, AccountSupport.next(main.get())).setup().get();
		// The screen loads the servant's room behind a dialog, and its fields are read only after
		// that dialog closes.
		assertTrue(StubServerSupport.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
		return screen;
	}

	/** The crop screen's answer after the picked image was cut to 2:1. */
	private static void pick(ChatRoomCreateActivity screen, String file) throws Exception {
		screen.findViewById(R.id.chatroom_tip_layout).performClick();
		// The tap must start an ACTION_PICK before a result is handed back.
		assertEquals(Intent.ACTION_PICK, shadowOf(screen).getNextStartedActivityForResult().intent.getAction());
		// The screen gets a temporary copy, so whatever it does to the file leaves the stub
		// server's files unchanged.
		File copy = File.createTempFile("room", ".png");
		Files.copy(Paths.get("stubs/stubserver/files/" + file), copy.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		PathInfo path = new PathInfo();
		path.bigPath = copy.getPath();
		// The screen reads request code 10 with a "pathInfo" extra whose bigPath names the cut
		// image.
		screen.onActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("pathInfo", path));
	}

	@Test
	public void createThenEditMyRoom() throws Exception {
		ChatRoomCreateActivity screen = open();
		((android.widget.EditText) screen.findViewById(R.id.chatroom_title)).setText("聊聊书");
		screen.findViewById(R.id.btn_go).performClick();
		// A title with no image is refused by a toast before any progress dialog shows.
		assertEquals("话题图片不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		pick(screen, "cover_1.png");
		screen.findViewById(R.id.btn_go).performClick();
		assertTrue(StubServerSupport.idleUntil(() -> "话题创建成功".equals(ShadowToast.getTextOfLatestToast())));
		// Reopening loads the saved room, so the title comes back filled in.
		screen = open();
		assertEquals("聊聊书", ((android.widget.EditText) screen.findViewById(R.id.chatroom_title)).getText().toString());
		((android.widget.EditText) screen.findViewById(R.id.chatroom_title)).setText("聊聊好书");
		screen.findViewById(R.id.btn_go).performClick();
		// A final copy of screen for the lambda.
		ChatRoomCreateActivity edited = screen;
		assertTrue(StubServerSupport.idleUntil(() -> edited.isFinishing()));
		JsonArray rooms = AccountSupport.call("ChatRooms/roomList", null, null, "page", "1", "size", "100").getAsJsonArray("data");
		// The newest room is taken to be the last one in the list.
		JsonObject mine = rooms.get(rooms.size() - 1).getAsJsonObject();
		assertEquals("聊聊好书", mine.get("title").getAsString());
		assertEquals("1001", mine.get("uid").getAsString());
		// "进入话题" enters it
		screen = open();
		// Once the servant has a room, the title's right button enters it, and the Intent must
		// carry that room's id.
		screen.findViewById(R.id.title_right_tv).performClick();
		Intent next = AccountSupport.next(screen);
		assertEquals(mine.get("roomId").getAsString(), ((OnLineRoomGirl) next.getSerializableExtra("roomGirl")).roomId);
	}
}
