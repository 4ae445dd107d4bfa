/*
 * Checks the guide screen that LunchPictureActivity shows. It has a white overlay for the
 * translucent status bar and three pages tied to a row of dots. Its start button shows only on the
 * last page. Tapping start records the voice-over flag, and MainActivity opens and the guide
 * finishes only once the start voice has played out.
 */
package com.game.hl.activity.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.activity.home.MainActivity;
import com.game.hl.data.MesSystemObj;
import com.game.hl.utils.PreUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LunchPictureActivityTest {

	@Test
	public void startButtonShowsOnLastPageOnlyAndItsVoiceEndsInMain() {
		PreUtil.clear();
		// Every media source reports 500 ms and no preparation delay, so the start voice ends
		// within the one second idled below.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		LunchPictureActivity guide = Robolectric.buildActivity(LunchPictureActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), LunchPictureActivity.class)).setup().get();
		// The status bar is translucent, and the white overlay made for it shows over it.
		ViewGroup decor = (ViewGroup) guide.getWindow().getDecorView();
		boolean overlay = false;
		// Looks for a visible child of the decor view whose background is a ColorDrawable in the
		// white resource color.
		for (int i = 0; i < decor.getChildCount(); i++) {
			Drawable background = decor.getChildAt(i).getBackground();
			overlay |= decor.getChildAt(i).getVisibility() == View.VISIBLE && background instanceof ColorDrawable
					&& ((ColorDrawable) background).getColor() == guide.getResources().getColor(R.color.white);
		}
		assertTrue(overlay);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		TextView start = (TextView) guide.findViewById(R.id.start_tv);
		LinearLayout dots = (LinearLayout) guide.findViewById(R.id.ll);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(View.INVISIBLE, start.getVisibility());
		// The dot of the current page is the disabled one, so on page 0 the first dot is disabled.
		assertFalse(dots.getChildAt(0).isEnabled());
		// A tap on a dot turns the page; the selected dot is the disabled one.
		dots.getChildAt(1).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertTrue(dots.getChildAt(0).isEnabled());
		assertFalse(dots.getChildAt(1).isEnabled());
		assertEquals(View.INVISIBLE, start.getVisibility());
		pager.setCurrentItem(2);
		assertEquals(View.VISIBLE, start.getVisibility());
		assertFalse(dots.getChildAt(2).isEnabled());
		pager.setCurrentItem(1);
		assertEquals(View.INVISIBLE, start.getVisibility());
		// The test returns to the last page, since the start button only works there.
		pager.setCurrentItem(2);

		assertFalse(MesSystemObj.getLunchVideoOver());
		start.performClick();
		assertTrue(MesSystemObj.getLunchVideoOver());
		// Right after the tap nothing has been started yet; the start waits for the voice to end.
		assertNull(shadowOf(guide).getNextStartedActivity());
		// One second covers the 500 ms voice, so the completion opens MainActivity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}
}
