/*
 * Checks the appraisal that follows the end of a paid chat. A talk-end message for order 9003 is
 * passed to ChatLauncher.handleTalkEnd, and the dialog it shows leads to OrderAppraiseActivity.
 * Submitting a rating there stores one appraisal on the server. A second chat/assess call for the
 * same order is refused and leaves the first one unchanged.
 */
package com.game.hl.chatpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RatingBar;

import com.game.hl.AccountSupport;
import com.game.hl.MainTestBase;
import com.game.hl.MoneySupport;
import com.game.hl.R;
import com.game.hl.StubServerSupport;
import com.game.hl.activity.profile.item.OrderAppraiseActivity;
import com.game.hl.callback.ServerRequests;
import com.game.hl.database.ChatSessionUser;
import com.game.hl.database.DBChatSession;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The end of a paid chat prompts the user to appraise it; the appraisal is stored once. */
public class RenewPromptAppraiseTest extends MainTestBase {
	@Test
	public void appraiseWhenTheChatEnds() {
		AccountSupport.login(main.get(), AccountSupport.USER_TEL, AccountSupport.PASSWORD);
		ChatSessionUser chat = new ChatSessionUser();
		chat.session = new DBChatSession();
		// The session's order id matches the orderId in the message tag, so both refer to the same
		// order.
		chat.session.chat_role = 1;
		chat.session.order_id = "9003";
		// The server's talk-end CMD (204) for the user's session with servant 1003.
		ServerRequests end = new ServerRequests();
		// The tag carries the servant uid, rid, role and order id as JSON, in the form the
		// talk-end message has.
		end.tag = "{\"uid\":\"1003\",\"rid\":\"0\",\"role\":\"1\",\"orderId\":\"9003\"}";
		new ChatLauncher(main.get()).handleTalkEnd(end, "1003", chat);
		// Idling lets the prompt dialog appear before its sure button is tapped.
		AccountSupport.idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn).performClick();
		OrderAppraiseActivity appraise = MoneySupport.open(main.get(), OrderAppraiseActivity.class);
		// A progress of 2 is stored as level "2".
		appraise.<RatingBar>findViewById(R.id.appraise_ratingbar).setProgress(2);
		appraise.findViewById(R.id.appraise_submit_btn).performClick();
		assertTrue(StubServerSupport.idleUntil(appraise::isFinishing));

		JsonObject stored = StubServerSupport.server().state().find("chat_assesses", "order_id", "9003");
		assertEquals("2", stored.get("level").getAsString());
		// The appraisal was submitted without text, so the server stored its default content.
		assertEquals("系统默认好评", stored.get("content").getAsString());
		String token = MoneySupport.account(AccountSupport.USER_TEL).get("token").getAsString();
		// A second appraisal for the same order with level 5 is refused with the server's message,
		// and the stored level stays "2".
		JsonObject again = AccountSupport.call("chat/assess", "2001", token, "order_id", "9003", "level", "5", "content", "x");
		assertEquals("该订单已评价", again.get("msg").getAsString());
		assertEquals("2", stored.get("level").getAsString());
	}
}
