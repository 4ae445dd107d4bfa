/*
 * Opens the home tab's banners from the stub server and checks their dots, the auto-scroll and
 * where a tap on each banner leads. openBanners waits for the content pager's four banners and
 * returns the BannerController held by its adapter. Auto-scroll is stepped by running
 * BannerAutoScrollTask by hand and idling the main looper, rather than by waiting for the timer.
 */
package com.game.hl.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.game.hl.R;
import com.game.hl.StubServerSupport;
import com.game.hl.activity.base.BaseWebActivity;
import com.game.hl.activity.groupchat.GroupChatActivity;
import com.game.hl.activity.room.RoomActivity;
import com.game.hl.activity.servant.ServantInfoActivity;
import com.game.hl.entity.reponseBean.OnLineRoomGirl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

public class HomeBannerTest extends HomeTabTestBase {

	private BannerController openBanners() {
		openMain("0");
		ViewPager pager = (ViewPager) main.get().findViewById(R.id.contentPager);
		// Four banners mean four pages and, below, four dots.
		assertTrue(StubServerSupport.idleUntil(() -> pager.getAdapter().getCount() == 4));
		return ((BannerPagerAdapter) pager.getAdapter()).bannerView;
	}

	@Test
	public void bannersShowWithOneDotEachAndAutoScrollWrapsAfterTheLastPage() {
		BannerController banner = openBanners();
		assertEquals(View.VISIBLE, main.get().findViewById(R.id.banner_layout).getVisibility());
		assertEquals(4, ((LinearLayout) main.get().findViewById(R.id.dot_contain)).getChildCount());
		assertEquals("人气女神", banner.banners.get(1).title);
		// Set again (as a pull-down does) so the test's ticks come well before the timer's first one.
		banner.setBanners(new ArrayList<>(banner.banners));
		// From page 0, each run moves one page on: 1, 2, 3, then back to 0 after the last page,
		// with currentPosition kept equal to the pager's item.
		for (int expected : new int[] { 1, 2, 3, 0 }) {
			new BannerAutoScrollTask(banner).run();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(expected, banner.viewPager.getCurrentItem());
			assertEquals(expected, banner.currentPosition);
		}
		// Leaving the screen stops the auto-scroll.
		java.util.Timer timer = ReflectionHelpers.getField(banner, "autoScrollTimer");
		main.pause().stop().destroy();
		main = null;
		// java.util.Timer throws IllegalStateException on schedule once it is cancelled, so the
		// throw shows that destroying main cancelled the banner timer.
		assertThrows(IllegalStateException.class, () -> timer.schedule(new BannerAutoScrollTask(banner), 3000L));
	}

	@Test
	public void bannerTapOpensThePageOfItsType() {
		BannerController banner = openBanners();
		Intent[] opened = new Intent[4];
		// Each banner is made current before its page view is clicked, and the intent it starts is
		// recorded.
		for (int i = 0; i < 4; i++) {
			banner.viewPager.setCurrentItem(i, false);
			shadowOf(Looper.getMainLooper()).idle();
			banner.pageViews.get(i).performClick();
			opened[i] = shadowOf(main.get()).getNextStartedActivity();
		}
		// Banner 0 opens the web page with its url and title, banner 1 servant 1002's page, banner
		// 2 room r1001, banner 3 RoomActivity.
		assertEquals(BaseWebActivity.class.getName(), opened[0].getComponent().getClassName());
		assertEquals("http://127.0.0.1/guide.html", opened[0].getStringExtra("url"));
		assertEquals("新人指南", opened[0].getStringExtra("title"));
		BaseWebActivity page = Robolectric.buildActivity(BaseWebActivity.class, opened[0]).setup().get();
		// The web page built from banner 0's intent has file access turned off.
		assertFalse(page.<WebView>findViewById(R.id.webview).getSettings().getAllowFileAccess());
		assertEquals(ServantInfoActivity.class.getName(), opened[1].getComponent().getClassName());
		assertEquals("1002", opened[1].getStringExtra("uid"));
		assertEquals(GroupChatActivity.class.getName(), opened[2].getComponent().getClassName());
		assertEquals("r1001", ((OnLineRoomGirl) opened[2].getSerializableExtra("roomGirl")).roomId);
		assertEquals(RoomActivity.class.getName(), opened[3].getComponent().getClassName());
	}
}
