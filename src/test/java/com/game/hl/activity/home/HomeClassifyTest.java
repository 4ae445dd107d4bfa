/*
 * Drives the Home tab's category grid against the stub server. openMain starts MainActivity with
 * an empty stored sex filter, and the test waits for the first category's picture to decode. It
 * then taps that category and builds the started ServantListActivity from the captured intent. On
 * that list it pulls up past the last page, edits servant 1001 on the server and pulls down,
 * checking that the list keeps six rows and shows the edited text. The finally block puts the seed
 * text back and tears the list screen down even when an assertion fails.
 */
package com.game.hl.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.StubServerSupport;
import com.game.hl.view.MyGridView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class HomeClassifyTest extends HomeTabTestBase {

	@Test
	public void categoryShowsItsPictureAndATapOpensItsServantListWhichRefreshesAndLoadsMore() {
		// A user who never picked a sex filter: the category list is asked with an empty sex.
		openMain("");
		MyGridView topics = (MyGridView) main.get().findViewById(R.id.home_topic_grid);
		// Three children, one row view per category the stub server answers with.
		assertEquals(3, topics.getChildCount());
		ImageView icon = (ImageView) topics.getChildAt(0).findViewById(R.id.home_topic_item_imgview);
		// The served classify_1.png is orange; the placeholder is grey.
		assertTrue(StubServerSupport.idleUntil(() -> {
			Drawable d = icon.getDrawable();
			// A blue channel below 0x40 in the top-left pixel tells the orange picture apart from
			// the placeholder. idleUntil keeps polling while the looper runs, so the check waits
			// for the loaded bitmap rather than the first drawable set.
			return d instanceof BitmapDrawable && Color.blue(((BitmapDrawable) d).getBitmap().getPixel(0, 0)) < 0x40;
		}));

		topics.performItemClick(topics.getChildAt(0), 0, 0);
		// Under Robolectric the tap only records the intent, so the list screen is built from it
		// by hand.
		Intent open = shadowOf(main.get()).getNextStartedActivity();
		ActivityController<ServantListActivity> screen = Robolectric.buildActivity(ServantListActivity.class, open).setup();
		ServantListActivity list = screen.get();
		assertEquals("陪聊", ((TextView) list.findViewById(R.id.title_text)).getText().toString());
		assertTrue(StubServerSupport.idleUntil(() -> list.adapter.getCount() > 0));
		// Category 0 narrows the seed servants to these six uids.
		assertEquals("1001,1004,1005,1007,1009,1010", uids(list.adapter));

		// Load more past the last page keeps the list; pull down asks page 1 again and replaces it.
		pull(list.scrollView, true);
		// Pulling up asks for the page after the last one; once the footer closes, the count is
		// still six.
		assertTrue(StubServerSupport.idleUntil(() -> closed(list.scrollView)));
		assertEquals(6, list.adapter.getCount());
		// Changing the server's copy of 1001 makes a re-fetch of page 1 visible, since only fresh
		// data carries the new text.
		JsonObject first = StubServerSupport.server().state().find("servants", "uid", "1001");
		first.addProperty("recommendText", "今天满了");
		try {
			pull(list.scrollView, false);
			MyGridView grid = (MyGridView) list.findViewById(R.id.gridview);
			assertTrue(StubServerSupport.idleUntil(() -> closed(list.scrollView) && "今天满了".equals(
					((TextView) grid.getChildAt(0).findViewById(R.id.home_girl_item_recommend)).getText().toString())));
			// Still six rows, so the refresh replaced the list instead of appending page 1 to it.
			assertEquals(6, list.adapter.getCount());
		} finally {
			first.addProperty("recommendText", "还有1个名额");
			screen.pause().stop().destroy();
		}
	}
}
