/*
 * Drives the Me tab of the main screen through three account states (logged out, a plain user and
 * a servant) and checks which header views show, what they say, and which menu rows appear in what
 * order. openTab clicks the tab button and idles before anything is read. rows builds each menu
 * row through the list's adapter to read its title, and tapRow clicks a row by title and returns
 * the Intent that the main screen started. Tests that need an account log in first, so the tab
 * loads for that account when it opens. servantHeaderAndMenu changes the seed servant's online
 * state in the stub server's state before login and puts it back once the tab has loaded.
 */
package com.game.hl.activity.profile;

import static com.game.hl.AccountSupport.PASSWORD;
import static com.game.hl.AccountSupport.SERVANT_TEL;
import static com.game.hl.AccountSupport.USER_TEL;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.game.hl.AccountSupport;
import com.game.hl.MainTestBase;
import com.game.hl.R;
import com.game.hl.StubServerSupport;
import com.game.hl.activity.login.LoginActivity;
import com.game.hl.activity.profile.auth.AuthentHomeActivity;
import com.game.hl.activity.profile.item.ServantWalletActivity;
import com.game.hl.activity.profile.item.UserWalletActivity;
import com.google.gson.JsonObject;
import com.game.hl.activity.find.ChatRoomCreateActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The Me tab: logged out, a plain user and a servant, its header labels and its menu rows. */
public class ProfileTabTest extends MainTestBase {
	/**
	 * Clicks the tab button and then idles, so assertions read the tab after the work that the
	 * click starts has run.
	 */
	private void openTab() {
		main.get().findViewById(R.id.main_me_Btn).performClick();
		AccountSupport.idle();
	}

	private String text(int id) {
		return ((TextView) main.get().findViewById(id)).getText().toString();
	}

	/** The menu's row titles, top to bottom. */
	private String rows() {
		ListView list = (ListView) main.get().findViewById(R.id.profile_list);
		StringBuilder titles = new StringBuilder();
		// getView with a null convertView builds a new row for every index, so titles are read
		// even for rows that are not on screen. Index 0 appends "" and later rows append ",", so
		// two rows give "我的钱包,攻略" with no leading comma.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			titles.append(i == 0 ? "" : ",").append(((TextView) row.findViewById(R.id.textView)).getText());
		}
		return titles.toString();
	}

	/** Taps the menu row with that title: the Intent of the screen it opened. */
	private Intent tapRow(String title) {
		ListView list = (ListView) main.get().findViewById(R.id.profile_list);
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			// contentEquals compares the title with the row's CharSequence directly, so only an
			// exact match counts.
			if (title.contentEquals(((TextView) row.findViewById(R.id.textView)).getText())) {
				// Position and id are both passed as i, so the list's listener sees the row's
				// place in the adapter.
				list.performItemClick(row, i, i);
				return AccountSupport.next(main.get());
			}
		}
		// A title that matches no row fails the test with that title as the message.
		throw new AssertionError(title);
	}

	@Test
	public void loggedOutRowsAskForLogin() {
		openTab();
		assertEquals(View.VISIBLE, main.get().findViewById(R.id.me_info_unlogin_text).getVisibility());
		assertEquals(View.INVISIBLE, main.get().findViewById(R.id.me_info_login_layout).getVisibility());
		assertEquals("我的钱包,攻略,我的评价,兑换码,申请达人", rows());
		String tip = RuntimeEnvironment.getApplication().getString(R.string.need_login_tip);
		// 攻略 is left out of the loop. Each of the four rows tapped here must start LoginActivity
		// and leave the need_login_tip toast as the latest one.
		for (String row : new String[] {"我的钱包", "我的评价", "兑换码", "申请达人"}) {
			assertEquals(LoginActivity.class.getName(), tapRow(row).getComponent().getClassName());
			assertEquals(tip, ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void plainUserHeaderAndMenu() {
		AccountSupport.login(main.get(), USER_TEL, PASSWORD);
		openTab();
		assertEquals(View.VISIBLE, main.get().findViewById(R.id.me_info_login_layout).getVisibility());
		assertEquals("阿明", text(R.id.me_info_name_text));
		assertEquals(View.INVISIBLE, main.get().findViewById(R.id.me_info_auth_text).getVisibility());
		// For a plain user this view is GONE, not just invisible. The servant test expects it
		// VISIBLE.
		assertEquals(View.GONE, main.get().findViewById(R.id.me_info_objective_text).getVisibility());
		assertEquals("我的钱包,攻略,我的评价,兑换码,申请达人", rows());
		Intent wallet = tapRow("我的钱包");
		assertEquals(UserWalletActivity.class.getName(), wallet.getComponent().getClassName());
		// The wallet screen gets its label through the "label" extra.
		assertEquals("User充值", wallet.getStringExtra("label"));
		assertEquals(AuthentHomeActivity.class.getName(), tapRow("申请达人").getComponent().getClassName());
		// The head image opens the edit-profile screen, whose class is named by string here.
		main.get().findViewById(R.id.me_info_head_img).performClick();
		assertEquals("com.game.hl.activity.profile.edit.EditProfileActivity",
				AccountSupport.next(main.get()).getComponent().getClassName());
	}

	@Test
	public void servantHeaderAndMenu() {
		// Returns the live entry for uid 1001, so the property writes below change what the stub
		// server answers.
		JsonObject servant = StubServerSupport.server().state().find("servants", "uid", "1001");
		String seedState = servant.get("online_state").getAsString();
		servant.addProperty("online_state", "3");
		AccountSupport.login(main.get(), SERVANT_TEL, PASSWORD);
		openTab();
		// The value is restored before the assertions run, so a failing assertion cannot leave the
		// changed state behind for other tests that read this servant.
		servant.addProperty("online_state", seedState);
		assertEquals("已通过", text(R.id.me_info_auth_text));
		assertEquals(View.VISIBLE, main.get().findViewById(R.id.me_info_objective_text).getVisibility());
		assertEquals("求聊天", text(R.id.me_info_objective_text));
		// A servant's menu has 我的话题 and no 申请达人, and 攻略 moves to fourth place.
		assertEquals("我的钱包,我的话题,我的评价,攻略,兑换码", rows());
		assertEquals(ServantWalletActivity.class.getName(), tapRow("我的钱包").getComponent().getClassName());
		assertEquals(ChatRoomCreateActivity.class.getName(), tapRow("我的话题").getComponent().getClassName());
	}
}
