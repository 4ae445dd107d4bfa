/*
 * Tests the edit-profile screen that the Me tab's head image opens, for a new plain account and
 * for the seed servant with uid 1001. This class does its own setup: setUp opens the main screen
 * and takes a deep copy of the servant's stub entry, and tearDown writes every saved key back so
 * edits made here do not reach other tests. openEditProfile opens the tab, taps the head image,
 * notes the session's current userInfo and servantInfo objects, builds the screen and waits until
 * one of them is replaced by the reload. tabText pauses and resumes the main screen so the Me tab
 * shows its refreshed values.
 */
package com.game.hl.activity.profile.edit;

import static com.game.hl.AccountSupport.PASSWORD;
import static com.game.hl.AccountSupport.SERVANT_TEL;
import static com.game.hl.AccountSupport.call;
import static com.game.hl.AccountSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.game.hl.AccountSupport;
import com.game.hl.CropSupport;
import com.game.hl.R;
import com.game.hl.StubServerSupport;
import com.game.hl.activity.home.MainActivity;
import com.game.hl.session.UserInfoHolder;
import com.game.hl.session.UserSession;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The edit-profile screen that the Me tab's head opens: nick and avatar, a servant's location, online state, sign. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditProfileTest {
	private ActivityController<MainActivity> main;
	/** The seed servant's entry as the test found it: other tests list servants by it. */
	private JsonObject seedServant;

	@Before
	public void setUp() {
		main = AccountSupport.openMain();
		// A deep copy, so later writes to the live entry do not change the snapshot.
		seedServant = servant().deepCopy();
	}

	@After
	public void tearDown() {
		main.pause().stop().destroy();
		EMChatManager.getInstance().logout();
		// add replaces the value of each saved key with its value from the snapshot.
		for (String key : seedServant.keySet())
			servant().add(key, seedServant.get(key));
	}

	private EditProfileActivity openEditProfile() {
		main.get().findViewById(R.id.main_me_Btn).performClick();
		AccountSupport.idle();
		main.get().findViewById(R.id.me_info_head_img).performClick();
		UserInfoHolder profile = UserSession.getInstance().profile;
		// Keeps the references themselves, which are compared by identity on the next wait to
		// detect the reload.
		Object user = profile.userInfo, servant = profile.servantInfo;
		EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class, AccountSupport.next(main.get())).setup().get();
		// The screen reloads the profile from the server; a person edits what it shows then.
		assertTrue(StubServerSupport.idleUntil(() -> profile.userInfo != user || profile.servantInfo != servant));
		return edit;
	}

	/** The Me tab's text after the person comes back to it. */
	private String tabText(int id) {
		main.pause().resume();
		return ((TextView) main.get().findViewById(id)).getText().toString();
	}

	private static JsonObject servant() {
		return StubServerSupport.server().state().find("servants", "uid", "1001");
	}

	@Test
	public void userChangesNickAndAvatar() {
		String tel = AccountSupport.newAccount(PASSWORD);
		AccountSupport.login(main.get(), tel, PASSWORD);
		EditProfileActivity edit = openEditProfile();
		type(edit, R.id.me_info_name_edit, "新昵称");
		// Back with a change asks first; the person stays.
		edit.findViewById(R.id.title_back_btn).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		// Cancelling keeps the screen open with the typed nick still in place.
		ask.findViewById(R.id.cancel_btn).performClick();
		assertFalse(edit.isFinishing());

		edit.findViewById(R.id.me_layout_head).performClick();
		// Takes the dialog's second choice and then supplies a 600 by 600 cropped image.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ch_two).performClick();
		CropSupport.pickAndCrop(edit, 600, 600);
		edit.findViewById(R.id.title_right_tv).performClick();
		assertTrue(StubServerSupport.idleUntil(edit::isFinishing));
		JsonObject user = StubServerSupport.server().state().find("users", "tel", tel);
		assertEquals("新昵称", user.get("user_nname").getAsString());
		assertTrue(user.has("user_head"));
		// The head stored in the session matches what user/myInfo returns when called with the
		// account's own uid and token.
		assertEquals(UserSession.getInstance().profile.userInfo.user_head, AccountSupport.call("user/myInfo",
				user.get("uid").getAsString(), user.get("token").getAsString(), "uid", user.get("uid").getAsString())
				.getAsJsonObject("data").get("user_head").getAsString());
		assertEquals("新昵称", tabText(R.id.me_info_name_text));
	}

	@Test
	public void servantSendsOnlyChangedFields() {
		AccountSupport.login(main.get(), SERVANT_TEL, PASSWORD);
		EditProfileActivity edit = openEditProfile();
		// Another device renames the servant meanwhile: an unchanged nick field must not undo it.
		JsonObject account = StubServerSupport.server().state().find("users", "uid", "1001");
		// The rename goes straight to the server with the servant's token while the edit screen is
		// already open.
		call("servant/updateInfo", "1001", account.get("token").getAsString(), "user_nname", "别处改名");
		type(edit, R.id.me_info_location_edit, "上海");
		edit.findViewById(R.id.title_right_tv).performClick();
		assertTrue(StubServerSupport.idleUntil(edit::isFinishing));
		assertEquals("上海", servant().get("location").getAsString());
		// The rename survives because the screen sent only the location it changed.
		assertEquals("别处改名", servant().get("user_nname").getAsString());
	}

	/** A status row sends one request; the Me tab shows the new state ("1" 休息中, "2" 正常, "3" 求聊天). */
	@Test
	public void onlineStatusOneRequestPerTap() {
		// Starts from "1", so the tap on the normal row is a real change to "2".
		servant().addProperty("online_state", "1");
		AccountSupport.login(main.get(), SERVANT_TEL, PASSWORD);
		EditProfileActivity edit = openEditProfile();
		edit.findViewById(R.id.me_modify_onine_status_text).performClick();
		ChangeOnlineStatusActivity status = Robolectric.buildActivity(ChangeOnlineStatusActivity.class,
				AccountSupport.next(edit)).setup().get();
		// Toasts are counted from here, so only the ones caused by the tap are measured.
		int toasts = ShadowToast.shownToastCount();
		status.findViewById(R.id.layout_normal).performClick();
		assertTrue(StubServerSupport.idleUntil(status::isFinishing));
		// A second answer would land as soon as the first: give it a moment.
		int[] ticks = {0};
		// The condition becomes true on its 21st check, so this idles about twenty rounds. Its
		// result is ignored.
		StubServerSupport.idleUntil(() -> ++ticks[0] > 20);
		// Exactly one toast means exactly one answer came back for the one tap.
		assertEquals(1, ShadowToast.shownToastCount() - toasts);
		assertEquals("2", servant().get("online_state").getAsString());
		// The Me tab writes this state with two spaces between its characters.
		assertEquals("正  常", tabText(R.id.me_info_objective_text));
	}

	@Test
	public void servantSign() {
		AccountSupport.login(main.get(), SERVANT_TEL, PASSWORD);
		EditProfileActivity edit = openEditProfile();
		edit.findViewById(R.id.me_sign_text).performClick();
		ServantSignActivity sign = Robolectric.buildActivity(ServantSignActivity.class, AccountSupport.next(edit)).setup().get();
		// The nanoTime suffix makes the text differ from any sign already stored, so the assertion
		// cannot pass on an old value.
		String text = "签名" + System.nanoTime();
		type(sign, R.id.sign_text, text);
		sign.findViewById(R.id.title_right_tv).performClick();
		assertTrue(StubServerSupport.idleUntil(sign::isFinishing));
		assertEquals(text, servant().get("sign").getAsString());
	}
}
