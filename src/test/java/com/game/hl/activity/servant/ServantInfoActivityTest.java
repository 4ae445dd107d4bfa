/*
 * Tests ServantInfoActivity as opened with a "uid" extra, against the stub server's servant/info.
 * open, started and playable are shared helpers that PaidChatStartTest also uses. The tests cover
 * the fields shown and the cache, an unknown servant, the talk button on one's own page, voice
 * playback, the routing of visible and locked photos, and buying a locked photo with too little
 * and then enough wealth.
 */
package com.game.hl.activity.servant;

import static com.game.hl.AccountSupport.PASSWORD;
import static com.game.hl.AccountSupport.USER_TEL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.game.hl.AccountSupport;
import com.game.hl.MainTestBase;
import com.game.hl.R;
import com.game.hl.StubServerSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.game.hl.activity.recharge.RechargeMoneyActivity;
import com.game.hl.cache.SystemConfigManager;
import com.game.hl.session.UserSession;

import java.util.ArrayList;

/** The servant page as the Home list opens it (extra "uid"), against the stub server's servant/info. */
public class ServantInfoActivityTest extends MainTestBase {
	/**
	 * Builds the page and waits for its servant and photo list. The wait's result is not asserted,
	 * so open also returns for a uid the server does not know, as the unknown-servant test needs.
	 */
	public static ServantInfoActivity open(String uid) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServantInfoActivity.class).putExtra("uid", uid);
		ServantInfoActivity page = Robolectric.buildActivity(ServantInfoActivity.class, intent).setup().get();
		StubServerSupport.idleUntil(() -> page.servantInfo != null && page.servantInfo.photos != null);
		return page;
	}

	@Test
	public void pageShowsTheServantFromTheServerAndCachesIt() {
		AccountSupport.login(main.get(), USER_TEL, PASSWORD);
		ServantInfoActivity page = open("1001");
		assertEquals("小雨", ((TextView) page.findViewById(R.id.servant_info_name_text)).getText().toString());
		assertEquals("你好，我是小雨", ((TextView) page.findViewById(R.id.servant_info_sign_text)).getText().toString());
		// The stub servant 1001 has three photos.
		assertEquals(3, page.photoAdapter.getCount());
		assertEquals(View.VISIBLE, page.findViewById(R.id.chatroom_layout).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.fm_layout).getVisibility());
		assertTrue(page.findViewById(R.id.servant_talk_btn).hasOnClickListeners());
		// The cached page is shown at once the next time.
		ServantInfoActivity again = Robolectric.buildActivity(ServantInfoActivity.class, page.getIntent()).setup().get();
		assertEquals("小雨", again.servantInfo.user_nname);
	}

	@Test
	public void unknownServantShowsTheServerMessageAndOwnPageGreysTheTalkButton() {
		ServantInfoActivity page = open("999999");
		// The toast carries the server's message for an unknown uid.
		assertTrue(StubServerSupport.idleUntil(() -> ShadowToast.showedToast("达人不存在")));
		assertEquals(View.GONE, page.findViewById(R.id.fm_layout).getVisibility());
		// Logged in as the servant account, opening 1001 is the user's own page, where the talk
		// button gets no click listener.
		AccountSupport.login(main.get(), AccountSupport.SERVANT_TEL, PASSWORD);
		assertTrue(!open("1001").findViewById(R.id.servant_talk_btn).hasOnClickListeners());
	}

	/** The device plays a file of one second at that address. */
	public static void playable(String url) {
		// MediaInfo(1000, 0) gives a duration of 1000 ms and no preparation delay, so playback
		// ends one second after it starts.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	@Test
	public void voiceIntroPlaysWithItsAnimationUntilItsEnd() throws Exception {
		ServantInfoActivity page = open("1001");
		// Fetches the voice URL from the stub server and compares its bytes with the file the stub
		// serves for 1001.
		try (java.io.InputStream in = new java.net.URL(page.servantInfo.show_voice).openStream()) { // served with its bytes
			assertTrue(java.util.Arrays.equals(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/stubserver/files/voice_1001.wav")), in.readAllBytes()));
		}
		playable(page.servantInfo.show_voice);
		page.findViewById(R.id.servant_info_voice_text).performClick();
		// voicePlaying is static, so it is read on the class and not the page.
		assertTrue(ServantInfoActivity.voicePlaying);
		// The left compound drawable of the voice text is the animation that runs while the voice
		// plays.
		assertTrue(((android.graphics.drawable.AnimationDrawable) ((TextView) page.findViewById(R.id.servant_info_voice_text))
				.getCompoundDrawables()[0]).isRunning());
		// Two seconds on the main looper pass the one-second duration, so the completion callback
		// clears the flag.
		org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
		assertTrue(!ServantInfoActivity.voicePlaying);
	}

	/** The next Activity that the app started, once it has started one. */
	public static Intent started() {
		// The one-element array lets the lambda store the Intent it polls. getNextStartedActivity
		// removes each Intent it returns, so none is read twice.
		Intent[] next = new Intent[1];
		StubServerSupport.idleUntil(() -> (next[0] = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}

	@Test
	public void visiblePhotoOpensTheViewerLockedOneAsksToLogInOrToPay() {
		ServantInfoActivity page = open("1001");
		android.widget.AdapterView<?> row = (android.widget.AdapterView<?>) page.findViewById(R.id.servant_info_photos_lv);
		// The first photo is visible to all, so tapping it opens the viewer.
		row.performItemClick(null, 0, 0);
		Intent viewer = AccountSupport.next(page);
		assertEquals(ViewPhotoActivity.class.getName(), viewer.getComponent().getClassName());
		ViewPhotoActivity photos = Robolectric.buildActivity(ViewPhotoActivity.class, viewer).setup().get();
		assertEquals("1/1", ((TextView) photos.findViewById(R.id.title_text)).getText().toString());
		// The second photo is locked, and with no login a tap leads to LoginActivity.
		row.performItemClick(null, 1, 1);
		assertEquals(com.game.hl.activity.login.LoginActivity.class.getName(), AccountSupport.next(page).getComponent().getClassName());
	}

	@Test
	public void lockedPhotoIsBoughtWithEnoughWealthAndSendsToRechargeWhenShort() {
		String tel = AccountSupport.newAccount("pass111");
		AccountSupport.login(main.get(), tel, "pass111");
		ServantInfoActivity page = open("1001");
		page.findViewById(R.id.servant_info_photos_lv);
		((android.widget.AdapterView<?>) page.findViewById(R.id.servant_info_photos_lv)).performItemClick(null, 1, 1);
		// For the fresh account the buy dialog shows "0真心", and confirming with no wealth starts
		// the recharge screen.
		assertEquals("0真心", ((TextView) page.photoPayDialog.getParent().findViewById(R.id.buy_info_money)).getText().toString());
		page.photoPayDialog.getParent().findViewById(R.id.buy_info_sure).performClick();
		assertEquals(RechargeMoneyActivity.class.getName(), started().getComponent().getClassName());
		// The photo stays locked after the refused purchase.
		assertTrue(!page.servantInfo.photos.get(1).isCommonCanSee());

		// Only the server's wealth is raised to 5 before the second attempt.
		StubServerSupport.server().state().find("users", "uid", UserSession.getInstance().getUid()).addProperty("wealth", "5");
		((android.widget.AdapterView<?>) page.findViewById(R.id.servant_info_photos_lv)).performItemClick(null, 1, 1);
		page.photoPayDialog.getParent().findViewById(R.id.buy_info_sure).performClick();
		assertTrue(StubServerSupport.idleUntil(() -> page.servantInfo.photos.get(1).isCommonCanSee()));
		// The photo costs 1, the config's buy-photo price, so 5 − 1 leaves "4" in the session.
		assertEquals("4", UserSession.getInstance().getWealth());
		// It stays open: the server knows the purchase.
		UserSession session = UserSession.getInstance();
		// servant/info now returns isSee "1" for that photo, so the purchase holds beyond this
		// page.
		assertEquals("1", AccountSupport.call("servant/info", session.getUid(), session.getToken(), "uid", "1001")
				.getAsJsonObject("data").getAsJsonArray("photos").get(1).getAsJsonObject().get("isSee").getAsString());
	}
}
