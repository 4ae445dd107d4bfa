/*
 * Opens the Find tab, waits for the stub server's chat rooms to fill its pull-to-refresh list, and
 * taps room1003's row. The started intent must be for GroupChatActivity and carry the tapped entry
 * as the serializable "roomGirl" extra, whose uid is 1003.
 */
package com.game.hl.activity.groupchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.game.hl.AccountSupport;
import com.game.hl.MainTestBase;
import com.game.hl.R;
import com.game.hl.StubServerSupport;
import com.game.hl.entity.reponseBean.OnLineRoomGirl;
import com.lorvetro.comlib.thirdparty.pullrefresh.PullToRefreshListView;

import org.junit.Test;

/** The Find tab's list of chat rooms from the stub server; a tap enters the room. */
public class RoomListTest extends MainTestBase {
	@Test
	public void roomListOpensTheRoom() {
		main.get().findViewById(R.id.main_find_btn).performClick();
		AccountSupport.idle();
		PullToRefreshListView view = (PullToRefreshListView) main.get().findViewById(R.id.chatroom_listView);
		ListView list = view.getRefreshableView();
		assertTrue(StubServerSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3));
		int row = -1;
		// Every row is scanned and rows that aren't OnLineRoomGirl are skipped, so the last row
		// with room1003 is the one tapped.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) instanceof OnLineRoomGirl && "room1003".equals(((OnLineRoomGirl) list.getAdapter().getItem(i)).roomId))
				row = i;
		OnLineRoomGirl room = (OnLineRoomGirl) list.getAdapter().getItem(row);
		assertEquals("旅行的故事", room.title);
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		Intent next = AccountSupport.next(main.get());
		assertEquals(GroupChatActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1003", ((OnLineRoomGirl) next.getSerializableExtra("roomGirl")).uid);
	}
}
