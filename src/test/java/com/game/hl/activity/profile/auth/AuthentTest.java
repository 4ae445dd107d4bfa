/*
 * Tests a plain user's application to become a servant, from the apply screen reached through the
 * Me tab. This class does its own setup instead of using MainTestBase. setUp opens the main
 * screen, adds a fourth label to the stub server, waits for the system config and creates a new
 * account. openHome logs that account in, opens the Me tab, taps the apply row and builds
 * AuthentHomeActivity from the Intent that the tap started. open then taps one of the home
 * screen's rows and waits until the form it starts has finished loading. Tests fill the forms
 * through their views and then read what the stub server stored. tearDown destroys the main
 * screen, logs chat out and drops the added label.
 */
package com.game.hl.activity.profile.auth;

import static com.game.hl.AccountSupport.PASSWORD;
import static com.game.hl.AccountSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.game.hl.AccountSupport;
import com.game.hl.CropSupport;
import com.game.hl.R;
import com.game.hl.StubServerSupport;
import com.game.hl.activity.home.MainActivity;
import com.game.hl.activity.profile.edit.ServantSignActivity;
import com.game.hl.cache.SystemConfigManager;
import com.game.hl.view.wheelview.WheelView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Calendar;

/** A plain user applies to become a servant from the Me tab: the two forms, the album and the request. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AuthentTest {
	private ActivityController<MainActivity> main;
	/**
	 * The stub server's live users entry for the new account. Tests write flags into it directly
	 * and read back the fields the server sets, such as auth_state.
	 */
	private JsonObject user;
	private AuthentHomeActivity home;

	@Before
	public void setUp() {
		main = AccountSupport.openMain();
		// A fourth label, for the rule of three.
		StubServerSupport.server().state().list("labels").add(label("4", "幽默"));
		// The config is loaded only after the fourth label has been added. If it never arrives,
		// setUp fails through the assertion.
		SystemConfigManager.getInstance().loadConfig();
		assertTrue(StubServerSupport.idleUntil(() -> SystemConfigManager.getInstance().configData != null));
		// A new account per test, so one test's application data cannot affect another.
		String tel = AccountSupport.newAccount(PASSWORD);
		user = StubServerSupport.server().state().find("users", "tel", tel);
	}

	@After
	public void tearDown() {
		main.pause().stop().destroy();
		EMChatManager.getInstance().logout();
		JsonArray labels = StubServerSupport.server().state().list("labels");
		// Removes the last label, which is the one setUp appended, as long as nothing else was
		// appended after it.
		labels.remove(labels.size() - 1);
	}

	private static JsonObject label(String id, String name) {
		JsonObject label = new JsonObject();
		label.addProperty("id", id);
		label.addProperty("name", name);
		return label;
	}

	/** Logs in and opens Me → 申请达人 → the apply home. */
	private void openHome() {
		AccountSupport.login(main.get(), user.get("tel").getAsString(), PASSWORD);
		main.get().findViewById(R.id.main_me_Btn).performClick();
		AccountSupport.idle();
		tapApplyRow();
		home = Robolectric.buildActivity(AuthentHomeActivity.class, AccountSupport.next(main.get())).setup().get();
	}

	private void tapApplyRow() {
		ListView list = (ListView) main.get().findViewById(R.id.profile_list);
		// Position 4 is 申请达人, the fifth row of a plain user's menu. The row view is passed as
		// null.
		list.performItemClick(null, 4, 4);
	}

	private <T extends Activity> T open(int row, Class<T> screen) {
		home.findViewById(row).performClick();
		T opened = Robolectric.buildActivity(screen, AccountSupport.next(home)).setup().get();
		// Waits until the form is still open, has started no other screen, and has shown a dialog
		// that is now closed. A form that never shows a dialog would fail this wait.
		assertTrue(StubServerSupport.idleUntil(() -> !opened.isFinishing() && AccountSupport.next(opened) == null
				&& ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing()));
		return opened;
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static void touch(View v, int action) {
		// Down and up are separate events at point (5,5) with no meta state, each stamped with the
		// current uptime.
		v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 5, 5, 0));
	}

	/** Holds the record button for that long. */
	private static void record(AuthentActivity screen, long millis) {
		View button = screen.findViewById(R.id.au_btn_press_to_speak);
		touch(button, MotionEvent.ACTION_DOWN);
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
		touch(button, MotionEvent.ACTION_UP);
	}

	private static void checkLabel(AuthentActivity screen, int index) {
		GridView grid = (GridView) screen.findViewById(R.id.girl_tag_list);
		// The cell is built fresh with a null convertView and its button is clicked, so the click
		// goes through whatever listener getView attached.
		grid.getAdapter().getView(index, null, grid).findViewById(R.id.grid_item_btn).performClick();
	}

	@Test
	public void authenticationInfo() {
		openHome();
		assertEquals("未完成", text(home, R.id.auth_text));
		AuthentActivity auth = open(R.id.auth_auth_layout, AuthentActivity.class);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		auth.findViewById(R.id.authent_photo_imag).performClick();
		// Picks the first entry of the photo chooser dialog before the crop helper supplies a 600
		// by 600 image.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		CropSupport.pickAndCrop(auth, 600, 600);

		record(auth, 500);
		// A 500 ms hold is refused with the too-short toast. The 4300 ms hold that follows is
		// accepted.
		assertEquals(auth.getString(R.string.The_recording_time_is_too_short), ShadowToast.getTextOfLatestToast());
		record(auth, 4300);
		assertEquals("录音完成", ShadowToast.getTextOfLatestToast());
		// Listening back plays the recording with the animation, which stops at its end.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(auth.voiceRecorder.getVoiceFilePath()),
				new ShadowMediaPlayer.MediaInfo(4000, 0));
		auth.findViewById(R.id.au_btn_press_to_listen).performClick();
		ImageView icon = (ImageView) auth.findViewById(R.id.iv_voice);
		assertTrue(((AnimationDrawable) icon.getDrawable()).isRunning());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertFalse(icon.getDrawable() instanceof AnimationDrawable);

		type(auth, R.id.authent_qq_btn, "12345678");
		checkLabel(auth, 0);
		checkLabel(auth, 2);
		auth.findViewById(R.id.authent_submit).performClick();
		assertTrue(StubServerSupport.idleUntil(auth::isFinishing));
		JsonObject info = StubServerSupport.server().state().find("auth_infos", "uid", user.get("uid").getAsString());
		assertEquals("12345678", info.get("qq").getAsString());
		assertEquals("1,3", info.get("label").getAsString());
		assertEquals("4", info.get("auth_voice_length").getAsString());
		assertTrue(info.has("auth_head") && info.has("auth_voice"));
		// onResume is called directly so the home screen reloads its state after the form closes.
		home.onResume();
		assertEquals("已完成,点击修改", text(home, R.id.auth_text));
	}

	/** Labels sent before count toward the three: a fourth is refused. */
	@Test
	public void atMostThreeLabels() {
		// Seeds an earlier auth_infos entry for this user that already holds labels 1, 2 and 3, so
		// the form opens prefilled with them.
		JsonObject sent = new JsonObject();
		sent.add("uid", user.get("uid"));
		sent.addProperty("auth_head", StubServerSupport.server().fileUrl("head_1.png"));
		sent.addProperty("auth_voice", StubServerSupport.server().fileUrl("voice.wav"));
		sent.addProperty("qq", "55555");
		sent.addProperty("label", "1,2,3");
		StubServerSupport.server().state().list("auth_infos").add(sent);
		openHome();
		AuthentActivity auth = open(R.id.auth_auth_layout, AuthentActivity.class);
		assertEquals("55555", text(auth, R.id.authent_qq_btn));
		// Position 3 is the fourth label added in setUp. Three labels are already checked, so this
		// tap is refused and stays unchecked.
		checkLabel(auth, 3);
		assertEquals("标签数量最多三种", ShadowToast.getTextOfLatestToast());
		assertFalse(auth.labelChecked.get(3));
	}

	@Test
	public void basicInfoWithSignAndAlbum() {
		openHome();
		AuthentBasicInfoActivity basic = open(R.id.auth_basic_layout, AuthentBasicInfoActivity.class);
		// With nothing filled in, the avatar is the first thing the submit check asks for.
		basic.findViewById(R.id.authent_submit).performClick();
		assertEquals("请选择头像", ShadowToast.getTextOfLatestToast());
		// The sign and the album refill the form from what the server holds: they come first.
		basic.findViewById(R.id.me_sign_text).performClick();
		Intent signScreen = AccountSupport.next(basic);
		ServantSignActivity sign = Robolectric.buildActivity(ServantSignActivity.class, signScreen).setup().get();
		type(sign, R.id.sign_text, "我想当达人");
		sign.findViewById(R.id.title_right_tv).performClick();
		assertTrue(StubServerSupport.idleUntil(sign::isFinishing));
		// The sign screen's result is handed to the basic form by hand, and the form then shows
		// the sign as filled.
		shadowOf(basic).receiveResult(signScreen, Activity.RESULT_OK, shadowOf(sign).getResultIntent());
		assertEquals("已填写,点击修改", text(basic, R.id.me_sign_text));

		basic.findViewById(R.id.me_add_photo_text).performClick();
		Intent albumScreen = AccountSupport.next(basic);
		AuthentAddPhotoActivity album = Robolectric.buildActivity(AuthentAddPhotoActivity.class, albumScreen).setup().get();
		album.findViewById(R.id.photo_add_normal).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ch_two).performClick();
		CropSupport.pickAndCrop(album, 600, 600);
		GridView grid = (GridView) album.findViewById(R.id.add_photo_list);
		// Waits for the picked photo to show up in the album grid as its single entry.
		assertTrue(StubServerSupport.idleUntil(() -> grid.getAdapter().getCount() == 1));
		album.findViewById(R.id.title_back_btn).performClick();
		// The result passed here is the one the album screen holds after its back button is
		// pressed.
		shadowOf(basic).receiveResult(albumScreen, Activity.RESULT_OK, shadowOf(album).getResultIntent());
		assertEquals("已上传,点击修改", text(basic, R.id.me_add_photo_text));

		basic.findViewById(R.id.authent_header_layout).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		CropSupport.pickAndCrop(basic, 600, 600);
		type(basic, R.id.authent_nick_edit, "申请人");
		basic.findViewById(R.id.authent_submit).performClick();
		// With the avatar and nick set, the birthday is the next field the submit check asks for.
		assertEquals("请选择生日", ShadowToast.getTextOfLatestToast());

		// A birthday in the future is refused; a past one is taken.
		int year = Calendar.getInstance().get(Calendar.YEAR);
		pickYear(basic, year + 1);
		assertEquals(basic.getString(R.string.date_out), ShadowToast.getTextOfLatestToast());
		// A refused year leaves the birthday text empty.
		assertEquals("", text(basic, R.id.authent_birthday_tv));
		pickYear(basic, year - 20);
		assertTrue(text(basic, R.id.authent_birthday_tv).startsWith((year - 20) + "-"));
		basic.findViewById(R.id.layout_authent_woman).performClick();
		type(basic, R.id.authent_location_edit, "杭州");

		basic.findViewById(R.id.authent_submit).performClick();
		// If the wait fails, the latest toast is the assertion message, which shows why the submit
		// was refused.
		assertTrue(ShadowToast.getTextOfLatestToast(), StubServerSupport.idleUntil(basic::isFinishing));
		JsonObject info = StubServerSupport.server().state().find("base_infos", "uid", user.get("uid").getAsString());
		assertEquals("申请人", info.get("user_nname").getAsString());
		assertEquals("2", info.get("sex").getAsString());
		assertEquals("杭州", info.get("location").getAsString());
		assertEquals("我想当达人", info.get("sign").getAsString());
		assertEquals(user.get("tel").getAsString(), info.get("tel").getAsString());
		assertTrue(info.has("user_head"));
		// Besides storing base_infos, the server sets this flag on the account's users entry.
		assertTrue(user.get("auth_basic_info_flag").getAsBoolean());
		home.onResume();
		assertEquals("已完成,点击修改", text(home, R.id.auth_basic_text));
	}

	private static void pickYear(AuthentBasicInfoActivity basic, int year) {
		basic.findViewById(R.id.authent_birthday_tv).performClick();
		android.app.Dialog picker = ShadowDialog.getLatestDialog();
		((WheelView) picker.findViewById(R.id.year)).setCurrentItem(year - 1900);
		// Confirms the picker with its button1, which is where the form accepts or refuses the
		// date.
		picker.findViewById(R.id.button1).performClick();
	}

	@Test
	public void submitNeedsBothForms() {
		// Only the authentication form counts as sent, so submit must stop at the basic form.
		user.addProperty("auth_info_flag", true);
		openHome();
		home.findViewById(R.id.authent_submit).performClick();
		assertEquals("请先完成基本资料", ShadowToast.getTextOfLatestToast());
		// Idles after the toast so that a request, if one had gone out, would have changed
		// auth_state before it is checked.
		AccountSupport.idle();
		assertFalse(home.isFinishing());
		assertEquals("0", user.get("auth_state").getAsString());

		// Both forms sent (the basic one from another device): the request goes, the Me tab shows it pending.
		user.addProperty("auth_basic_info_flag", true);
		home.onResume();
		// After resuming, the home screen still shows the basic form as unfinished, so the
		// session's flag is set by hand on the next line.
		assertEquals("未完成", text(home, R.id.auth_basic_text));
		com.game.hl.session.UserSession.getInstance().markBasicInfoFlag();
		home.findViewById(R.id.authent_submit).performClick();
		assertTrue(StubServerSupport.idleUntil(home::isFinishing));
		// The server moves auth_state from "0" to "1" once the request is taken.
		assertEquals("1", user.get("auth_state").getAsString());
		// Pausing and resuming makes the main screen redraw the Me tab header, which now reads
		// 审核中.
		main.pause().resume();
		assertEquals("审核中", text(main.get(), R.id.me_info_auth_text));
		// Once a request is pending, the apply row gives a toast instead of opening the apply
		// home.
		tapApplyRow();
		assertEquals("您已提交申请资料，待审核中。", ShadowToast.getTextOfLatestToast());
	}
}
