/*
 * Exercises the Home tab's online-servant grid and its sex filter against the stub server, each
 * test starting from openMain with the stored filter "0". The first test pages to the end, checks
 * the end-of-list toast and the kept page number, reloads with a pull down, and follows a tap into
 * ServantInfoActivity. The second opens the filter popup once per choice and checks the stored
 * screenSex value, the title label and the reloaded uids.
 */
package com.game.hl.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.StubServerSupport;
import com.game.hl.activity.servant.ServantInfoActivity;
import com.game.hl.utils.PreUtil;
import com.game.hl.view.MyGridView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class HomeGirlListTest extends HomeTabTestBase {
	/** The first page of online servants of all sexes in the stub server's seed. */
	private static final String ALL = "1001,1002,1003,1004,1005,1006,1007,1008,1009,1010";

	@Test
	public void onlineServantsPageOnPullUpReloadOnPullDownAndOpenTheTappedProfile() {
		openMain("0");
		MyGridView grid = (MyGridView) main.get().findViewById(R.id.home_girl_grid);
		assertEquals(ALL, uids(home.adapter));
		// Row 3 is uid 1004; its recommend and label texts are shown as the server holds them.
		assertEquals("还有4个名额", ((TextView) grid.getChildAt(3).findViewById(R.id.home_girl_item_recommend)).getText().toString());
		assertEquals("知性 开朗", ((TextView) grid.getChildAt(3).findViewById(R.id.home_girl_item_label)).getText().toString());

		pull(home.scrollView, true);
		// Page 2 adds one servant, so 10 rows become 11.
		assertTrue(StubServerSupport.idleUntil(() -> home.adapter.getCount() == 11 && closed(home.scrollView)));
		// Past the last page: nothing added, the user is told, the same page is asked next time.
		pull(home.scrollView, true);
		assertTrue(StubServerSupport.idleUntil(() -> "已经到最底喽！".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(11, home.adapter.getCount());
		// page stays at 3 because the empty answer does not advance it, so the next pull up asks
		// for page 3 again.
		assertEquals(3, home.page);
		pull(home.scrollView, false);
		// Pulling down reloads page 1 only, dropping page 2's row and returning to 10.
		assertTrue(StubServerSupport.idleUntil(() -> home.adapter.getCount() == 10 && closed(home.scrollView)));

		grid.performItemClick(grid.getChildAt(3), 3, 3);
		Intent profile = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(ServantInfoActivity.class.getName(), profile.getComponent().getClassName());
		// The profile intent carries the tapped servant's uid under "uid".
		assertEquals("1004", profile.getStringExtra("uid"));
	}

	@Test
	public void sexFilterStoresItsChoiceAndReloadsWithEachOfItsThreeValues() {
		openMain("0");
		TextView label = (TextView) main.get().findViewById(R.id.title_right_tv);
		assertEquals("筛选(全)", label.getText().toString());
		assertEquals(ALL, uids(home.adapter));
		// Each row gives the popup button's id name, the stored screenSex value, the expected
		// label and the expected uids. "All" comes last, so the label ends where it began. The
		// female list includes 1011, which the unfiltered first page lacks.
		String[][] choices = {
				{ "main_btn_man", "1", "筛选(男)", "1002,1004,1006,1008,1010" },
				{ "main_btn_femail", "2", "筛选(女)", "1001,1003,1005,1007,1009,1011" },
				{ "main_btn_all", "0", "筛选(全)", ALL } };
		for (String[] choice : choices) {
			label.performClick();
			PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			assertTrue(menu.isShowing());
			menu.getContentView().findViewById(main.get().getResources()
					.getIdentifier(choice[0], "id", main.get().getPackageName())).performClick();
			assertFalse(menu.isShowing());
			assertEquals(choice[1], PreUtil.getStrByName("screenSex"));
			assertEquals(choice[2], label.getText().toString());
			// The choice's value is the assertion message, so a failure names the filter that did
			// not reload.
			assertTrue(choice[1], StubServerSupport.idleUntil(() -> uids(home.adapter).equals(choice[3])));
		}
	}
}
