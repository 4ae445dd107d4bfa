/*
 * Covers both sides of the appraisal list. A plain user picks the first row whose state is not
 * "1", rates it on the appraise screen, and the finished screen's result is passed back to the
 * list by hand so the row's new look and the server's chat_assesses record can be checked. A newly
 * made servant gets 41 ended sessions seeded into the stub server, sees a first page of 40, then
 * the 41st after a pull. usersMatch is the wait condition both tests share: rows and their users
 * must arrive together and line up by uid.
 */
package com.game.hl.activity.profile.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;

import com.game.hl.AccountSupport;
import com.game.hl.MainTestBase;
import com.game.hl.MoneySupport;
import com.game.hl.R;
import com.game.hl.StubServerSupport;
import com.game.hl.entity.reponseBean.ChatAssess;
import com.game.hl.entity.reponseBean.UserBaseInfo;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** Me → 我的评价: the user's sessions to appraise, a servant's received appraisals page by page. */
public class CommentListTest extends MainTestBase {
	/** Whether the rows' users have arrived, one for each row and the row's own. */
	private static boolean usersMatch(List<ChatAssess> rows, List<UserBaseInfo> users, int count) {
		// Sizes are checked first so a partly loaded adapter simply returns false and the wait
		// goes on; only at full size does a uid mismatch fail the test outright.
		if (rows.size() != count || users.size() != count) {
			return false;
		}
		for (int i = 0; i < count; i++) {
			assertEquals(rows.get(i).uid, users.get(i).uid);
		}
		return true;
	}

	@Test
	public void appraiseAnEndedChatFromTheList() {
		AccountSupport.login(main.get(), AccountSupport.USER_TEL, AccountSupport.PASSWORD);
		CommentUserListActivity list = MoneySupport.openMenu(main.get(), R.drawable.profile_pingjia, CommentUserListActivity.class);
		CommentUserListAdapter adapter = list.adapter;
		assertTrue(StubServerSupport.idleUntil(() -> usersMatch(adapter.assessList, adapter.userList, 4)));
		int row = 0;
		// Skips rows in state "1" to reach one whose state button can be tapped; the seeded four
		// must hold at least one row in another state.
		while ("1".equals(adapter.assessList.get(row).state)) {
			row++;
		}
		String orderId = adapter.assessList.get(row).id;
		// getView with null convertView and parent builds the row afresh just to reach its state
		// button.
		adapter.getView(row, null, null).findViewById(R.id.comment_user_state).performClick();
		Intent request = AccountSupport.next(list);
		OrderAppraiseActivity appraise = Robolectric.buildActivity(OrderAppraiseActivity.class, request).setup().get();
		appraise.<RatingBar>findViewById(R.id.appraise_ratingbar).setProgress(3);
		AccountSupport.type(appraise, R.id.appraise_text, "聊得不错");
		appraise.findViewById(R.id.appraise_submit_btn).performClick();
		assertTrue(StubServerSupport.idleUntil(appraise::isFinishing));
		// Robolectric does not hand the appraise screen's result to the list by itself, so its
		// code and intent are fed to the list as an activity result.
		shadowOf(list).receiveResult(request, shadowOf(appraise).getResultCode(), shadowOf(appraise).getResultIntent());
		View view = adapter.getView(row, null, null);
		// After the result the row hides its state button and shows the submitted rating of 3.
		assertEquals(View.GONE, view.findViewById(R.id.comment_user_state).getVisibility());
		assertEquals(3, view.<RatingBar>findViewById(R.id.ratingbar).getProgress());
		JsonObject stored = StubServerSupport.server().state().find("chat_assesses", "order_id", orderId);
		assertEquals("3", stored.get("level").getAsString());
		assertEquals("聊得不错", stored.get("content").getAsString());
	}

	@Test
	public void servantSeesReceivedAppraisalsPageByPage() {
		String tel = MoneySupport.newServant("0");
		String other = MoneySupport.account(AccountSupport.newAccount(AccountSupport.PASSWORD)).get("uid").getAsString();
		// 41 sessions fill one page of 40 plus one on the next; every third (i = 0, 3, 6, ...) is
		// from user 2001 and the rest from the second account, so the rows carry two different
		// uids.
		for (int i = 0; i < 41; i++) {
			JsonObject s = new JsonObject();
			s.addProperty("order_id", tel + "-" + i);
			s.addProperty("uid", i % 3 == 0 ? "2001" : other);
			s.add("rid", MoneySupport.account(tel).get("uid"));
			// Times step one hour apart so the order is fixed; session 0 is the oldest and ends up
			// last, at index 40.
			s.addProperty("start_time", 1700000000 + i * 3600);
			s.addProperty("end_time", 1700001800 + i * 3600);
			s.addProperty("state", 3);
			StubServerSupport.server().state().list("chat_sessions").add(s);
		}
		AccountSupport.login(main.get(), tel, AccountSupport.PASSWORD);
		ServantCommentistActivity list = MoneySupport.openMenu(main.get(), R.drawable.profile_pingjia, ServantCommentistActivity.class);
		ServantCommentAdapter adapter = list.adapter;
		assertTrue(StubServerSupport.idleUntil(() -> usersMatch(adapter.assessList, adapter.userList, 40)));
		assertEquals(View.INVISIBLE, list.noneImage.getVisibility());
		// Two taps on the title scroll the list back to the top.
		ListView rows = list.listView.getRefreshableView();
		// Scrolls to row 30 so the two header taps have a scroll position to undo.
		rows.setSelection(30);
		AccountSupport.idle();
		assertTrue(rows.getFirstVisiblePosition() > 0);
		list.getHeaderLayout().performClick();
		list.getHeaderLayout().performClick();
		AccountSupport.idle();
		assertEquals(0, rows.getFirstVisiblePosition());
		// The pull with true loads the following page, which takes the count from 40 to 41.
		MoneySupport.pull(list.listView, true);
		// The next page's rows show only once their users have come.
		assertTrue(StubServerSupport.idleUntil(() -> {
			// Checked on every poll, not only at the end: the rows shown may not outnumber the
			// users loaded so far.
			assertTrue(adapter.getCount() <= adapter.userList.size());
			return usersMatch(adapter.assessList, adapter.userList, 41);
		}));
		assertEquals(tel + "-0", adapter.assessList.get(40).id);
	}
}
