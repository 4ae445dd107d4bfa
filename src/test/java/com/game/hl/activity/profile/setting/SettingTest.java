/*
 * Walks the settings screen from the Me tab through each screen it opens, checking what each one
 * stores, sends or shows, then the strategy page opened from the profile menu. setUp switches to
 * the Me tab before every test. open taps a view, asserts the started intent names the expected
 * screen and builds that screen from it, so every step runs on an intent the app itself started.
 */
package com.game.hl.activity.profile.setting;

import static com.game.hl.AccountSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.game.hl.AccountSupport;
import com.game.hl.MainTestBase;
import com.game.hl.R;
import com.game.hl.StubServerSupport;
import com.game.hl.activity.profile.item.StrategyActivity;
import com.game.hl.cache.SystemConfigManager;
import com.game.hl.data.UserMsgSetting;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The settings screen from the Me tab, the screens it opens, and the strategy page of the menu. */
public class SettingTest extends MainTestBase {
	@Before
	public void setUp() {
		main.get().findViewById(R.id.main_me_Btn).performClick();
		AccountSupport.idle();
	}

	private static <T extends Activity> T open(Activity from, int row, Class<T> screen) {
		from.findViewById(row).performClick();
		Intent next = AccountSupport.next(from);
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	@Test
	public void settingsAndTheirScreens() {
		SettingActivity setting = open(main.get(), R.id.setting_img, SettingActivity.class);
		// Everything but digits and dots is stripped, so only the version number is compared
		// whatever label surrounds it.
		assertEquals("1.0", ((TextView) setting.findViewById(R.id.verison_current)).getText().toString().replaceAll("[^0-9.]", ""));

		MessageSetActivity messages = open(setting, R.id.info_set, MessageSetActivity.class);
		// Each checkbox click turns a setting off; the cached UserMsgSetting and the Easemob chat
		// options must both reflect it at once.
		messages.findViewById(R.id.speaker_ck).performClick();
		messages.findViewById(R.id.tone_ck).performClick();
		assertFalse(UserMsgSetting.loadFromCache().speaker);
		assertFalse(UserMsgSetting.loadFromCache().sound);
		assertFalse(EMChatManager.getInstance().getChatOptions().getUseSpeaker());

		FeedbackActivity feedback = open(setting, R.id.feedback, FeedbackActivity.class);
		// An empty submit is refused with a toast before any text is typed.
		feedback.findViewById(R.id.set_submit_btn).performClick();
		assertEquals("请填写反馈信息", ShadowToast.getTextOfLatestToast());
		// A nanoTime suffix makes the text unique, so finding it in the server's feedback list
		// proves this submission arrived.
		String text = "意见" + System.nanoTime();
		type(feedback, R.id.feedback_text, text);
		feedback.findViewById(R.id.set_submit_btn).performClick();
		assertTrue(StubServerSupport.idleUntil(feedback::isFinishing));
		assertEquals("提交反馈信息成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(StubServerSupport.server().state().list("feedback").toString().contains(text));

		// The update check answers that the app is current, shown as a toast once the looper is
		// idle.
		setting.findViewById(R.id.version_update).performClick();
		AccountSupport.idle();
		assertEquals("当前已是最新版.", ShadowToast.getTextOfLatestToast());

		AboutActivity about = open(setting, R.id.about, AboutActivity.class);
		assertEquals("版本号: 1.0", ((TextView) about.findViewById(R.id.about_versionName)).getText().toString());
		// On the about screen imageView acts as the way back; clicking it finishes the screen.
		about.findViewById(R.id.imageView).performClick();
		assertTrue(about.isFinishing());

		ActiveRuleActivity rule = open(setting, R.id.active, ActiveRuleActivity.class);
		assertEquals("https://activity.example/upload/html5/html/Activity.html",
				shadowOf((WebView) rule.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void strategyPageFromMenu() {
		// The configuration, as the launch screen loads it.
		SystemConfigManager.getInstance().loadConfig();
		assertTrue(StubServerSupport.idleUntil(() -> SystemConfigManager.getInstance().configData != null));
		android.widget.ListView list = (android.widget.ListView) main.get().findViewById(R.id.profile_list);
		// Row 1 of profile_list opens the strategy page.
		list.performItemClick(null, 1, 1);
		StrategyActivity strategy = Robolectric.buildActivity(StrategyActivity.class, AccountSupport.next(main.get())).setup().get();
		// The loaded URL must equal configData.hlgl_user, which is why the configuration is
		// awaited before the row is tapped.
		assertEquals(SystemConfigManager.getInstance().configData.hlgl_user,
				shadowOf((WebView) strategy.findViewById(R.id.webview)).getLastLoadedUrl());
	}
}
