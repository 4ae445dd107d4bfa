/*
 * Opens servant 1001's page, taps its first FM entry and builds FMActivity from the intent that
 * tap started. The player loads audio from the stub server in pages: ten at first, then two more
 * on the next loadAudioList call. Tracks play through one player object, and the next button moves
 * it on to the following track. The more menu is driven through its popup grid as in the room
 * tests.
 */
package com.game.hl.activity.groupchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.TextView;

import com.game.hl.AccountSupport;
import com.game.hl.MainTestBase;
import com.game.hl.R;
import com.game.hl.StubServerSupport;
import com.game.hl.activity.servant.ServantInfoActivity;
import com.game.hl.activity.servant.ServantInfoActivityTest;
import com.game.hl.entity.reponseBean.SpaceAudiolistResp;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The servant's FM list opened from the servant page: pages of "Space/audioList", one player for the tracks. */
public class ServantFmTest extends MainTestBase {
	@Test
	public void fmListLoadsPagesAndPlaysTrackAfterTrack() {
		ServantInfoActivity page = ServantInfoActivityTest.open("1001");
		AdapterView<?> fm = (AdapterView<?>) page.findViewById(R.id.fm_listView);
		fm.performItemClick(null, 0, 0);
		Intent intent = ServantInfoActivityTest.started();
		assertEquals(FMActivity.class.getName(), intent.getComponent().getClassName());
		// The "from" extra tells FMActivity it was opened from the profile page.
		assertEquals(FMActivity.FROM_PROFILE, intent.getIntExtra("from", 0));
		FMActivity player = Robolectric.buildActivity(FMActivity.class, intent).setup().get();
		assertTrue(StubServerSupport.idleUntil(() -> player.audioAdapter.getCount() == 10));
		player.loadAudioList();
		// The second call appends the next page: 10 + 2 = 12.
		assertTrue(StubServerSupport.idleUntil(() -> player.audioAdapter.getCount() == 12));
		for (int i = 0; i < 2; i++)
			ServantInfoActivityTest.playable(((SpaceAudiolistResp.Audio) player.audioAdapter.getItem(i)).audio);
		player.findViewById(R.id.play_img).performClick();
		assertTrue(StubServerSupport.idleUntil(() -> player.player.isPlaying()));
		// end_time shows the first track's length, 00:02.
		assertEquals("00:02", ((TextView) player.findViewById(R.id.end_time)).getText().toString());
		player.findViewById(R.id.play_next_song).performClick();
		assertTrue(StubServerSupport.idleUntil(() -> player.player.isPlaying()));
		// Next moves currentIndex from 0 to 1 and the player plays again.
		assertEquals(1, player.currentIndex);
	}

	private static void menuItem(FMActivity player, int grid, int id) {
		player.findViewById(R.id.btn_header_more).performClick();
		android.widget.GridView view = player.moreMenu.getContentView().findViewById(grid);
		for (int i = 0; i < view.getAdapter().getCount(); i++)
			if (view.getAdapter().getItemId(i) == id)
				view.performItemClick(null, i, id);
	}

	@Test
	public void moreMenuSharesTheTrackAndOpensTheServantsRoom() {
		ServantInfoActivity page = ServantInfoActivityTest.open("1001");
		((AdapterView<?>) page.findViewById(R.id.fm_listView)).performItemClick(null, 0, 0);
		FMActivity player = Robolectric.buildActivity(FMActivity.class, ServantInfoActivityTest.started()).setup().get();
		assertTrue(StubServerSupport.idleUntil(() -> player.audioAdapter.getCount() == 10));
		// WeChat: the track's share data is fetched and handed to the WeChat stand-in, which has no client.
		menuItem(player, R.id.share_gridView, 2);
		assertTrue(StubServerSupport.idleUntil(() -> "请下载微信客户端后分享!".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
		// The share dismisses the menu, and dismissing sets moreMenu back to null.
		assertTrue(player.moreMenu == null); // dismissed
		// "达人话题": the servant's room.
		menuItem(player, R.id.share_gridView1, 7);
		Intent room = AccountSupport.next(player);
		assertEquals(GroupChatActivity.class.getName(), room.getComponent().getClassName());
	}
}
