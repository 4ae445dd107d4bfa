/*
 * Picks question-game prompts and sends them into the current chat. Two tables are used: Issue for
 * the fun game and IssueVip for the secret game. A question is chosen at random from those not yet
 * recorded in the matching log table for this chat target and the signed-in user. Once every
 * question has been used, that pair's log is cleared and any question may be picked again. The
 * result goes to the activity's sendMessageWithValue with the question's tid and a mode of 1 for
 * fun or 2 for secret. Each game checks its preconditions before it picks a question.
 */
package com.game.hl.activity.chat;

import android.content.Intent;
import android.widget.Toast;

import com.game.hl.R;
import com.game.hl.activity.recharge.RechargeVipActivity;
import com.game.hl.cache.QuestionCache;
import com.game.hl.callback.SimpleCallback;
import com.game.hl.entity.Issue;
import com.game.hl.entity.IssueLog;
import com.game.hl.entity.IssueVip;
import com.game.hl.entity.IssueVipLog;
import com.game.hl.session.UserSession;
import com.game.hl.utils.MesUtils;
import com.orm.query.Delete;
import com.orm.query.Select;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public final class ChatGameHelper {

	/**
	 * Owning chat activity. It supplies chatTarget, the assistant flag, progress UI and message
	 * sending, and GameIssueCallback also reaches it through this field.
	 */
	ChatActivity activity;
	
	public ChatGameHelper(ChatActivity activity) {
		this.activity = activity;
	}

	/**
	 * Worked example: with 10 questions and 3 logged for this pair, the 3 are removed and one of
	 * the remaining 7 is picked. With 10 logged, the log is wiped and any random question is sent.
	 */
	final void sendRandomIssue() {
		List<String> ids = loadIssueIds();
		List<String> logIds = loadIssueLogIds();
		if (logIds != null) {
			// This compares sizes only. Logged ids that are no longer in the Issue table still
			// count toward the total.
			if (ids.size() > logIds.size()) {
				ids.removeAll(logIds);
				// Math.random() is in [0,1), so the cast yields an index from 0 to size-1. For 7
				// candidates that is 0..6.
				String id = ids.get((int) (Math.random() * ids.size()));
				Issue issue = new Select().from(Issue.class)
						.where("tid = ?", id).executeSingle();
				String mes = "我们来玩趣味游戏吧: \n" + issue.question;
				activity.sendMessageWithValue(mes, issue.tid,
						1);
			} else {
				// Once every question has been asked, this pair's log is cleared so the cycle can
				// start over. A failed delete is printed and a random question is still sent.
				try {
					new Delete().from(IssueLog.class)
							.where("uid = ?", activity.chatTarget)
							.and("mineid = ?",
									UserSession.getInstance().getUid())
							.execute();
				} catch (Exception e) {
					e.printStackTrace();
				}
				Issue issue = new Select().from(Issue.class)
						.orderBy("RANDOM()").executeSingle();
				String mes = "我们来玩趣味游戏吧: \n" + issue.question;
				activity.sendMessageWithValue(mes, issue.tid,
						1);
			}
		} else {
			Issue issue = new Select().from(Issue.class).orderBy("RANDOM()")
					.executeSingle();
			String mes = "我们来玩趣味游戏吧: \n" + issue.question;
			activity.sendMessageWithValue(mes, issue.tid,
					1);
		}
	}

	/**
	 * Returns every IssueVip tid. If iterating the query result throws, the ids gathered before
	 * the error are returned.
	 */
	private static List<String> loadVipIssueIds() {
		List<String> ids = new ArrayList<String>();
		List<IssueVip> issue = new Select().from(IssueVip.class).execute();
		try {
			for (IssueVip m : issue) {
				ids.add(m.getTId());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ids;
	}

	/**
	 * Returns the issue ids logged for this chat target and the current user, in the same shape as
	 * loadIssueIds, so removeAll can subtract one list from the other.
	 */
	private List<String> loadIssueLogIds() {
		List<String> ids = new ArrayList<String>();
		List<IssueLog> issue = new Select().from(IssueLog.class)
				.where("uid = ?", activity.chatTarget).and("mineid = ?", UserSession.getInstance()
				.getUid()).execute();
		try {
			for (IssueLog m : issue) {
				ids.add(m.getIssue_id());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ids;
	}

	/**
	 * VIP counterpart of loadIssueLogIds, reading IssueVipLog for the same target and user pair.
	 */
	private List<String> loadIssueVipLogIds() {
		List<String> ids = new ArrayList<String>();
		List<IssueVipLog> issue = new Select().from(IssueVipLog.class)
				.where("uid = ?", activity.chatTarget).and("mineid = ?", UserSession.getInstance()
				.getUid()).execute();
		try {
			for (IssueVipLog m : issue) {
				ids.add(m.getIssue_id());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ids;
	}

	private static List<String> loadIssueIds() {
		List<String> ids = new ArrayList<String>();
		List<Issue> issue = new Select().from(Issue.class).execute();
		try {
			for (Issue m : issue) {
				ids.add(m.getTId());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ids;
	}

	/**
	 * Event names passed to TCAgent.onEvent when the fun-game and secret-game buttons are pressed.
	 */
	private String funGameEvent = "点击趣味游戏按钮";
	private String secretGameEvent = "点击私密游戏按钮";

	public final void startSecretGame() {
		TCAgent.onEvent(activity, secretGameEvent);
		// Chats with the assistant never get a game. The toast is shown and nothing is sent.
		if (activity.isAssistantChat) {
			MesUtils.showToast(activity, "不能跟客服玩趣味游戏");
			return;
		}
		// The VIP question refresh starts before the membership check, so it runs even when the
		// user is then sent to recharge.
		QuestionCache.getInstance(activity).requestVipQuestions();
		UserSession session = UserSession.getInstance();
		// The user is blocked only when both checks fail. Either one being true lets the game go
		// on.
		if (!session.isAuthenticated() && !session.isMember()) {
			Toast.makeText(activity, R.string.is_not_vip, Toast.LENGTH_SHORT)
					.show();
			Intent intent = new Intent();
			intent.setClass(activity, RechargeVipActivity.class);
			activity.startActivity(intent);
			return;
		}

		// This random row only tests whether any VIP question is stored locally. It is replaced by
		// the filtered pick below.
		IssueVip issueVip = new Select().from(IssueVip.class)
				.orderBy("RANDOM()").executeSingle();
		if (issueVip == null) {
			Toast.makeText(activity, R.string.no_get_issue, Toast.LENGTH_SHORT)
					.show();
		} else {
			// Same pick, reset and send steps as sendRandomIssue, applied to the VIP tables with
			// mode 2.
			List<String> ids = loadVipIssueIds();
			List<String> logIds = loadIssueVipLogIds();
			if (logIds != null) {
				if (ids.size() > logIds.size()) {
					ids.removeAll(logIds);
					String id = ids.get((int) (Math.random() * ids.size()));
					issueVip = new Select().from(IssueVip.class)
							.where("tid = ?", id).executeSingle();
					String mes = "我们来玩私密游戏吧: \n" + issueVip.question;
					activity.sendMessageWithValue(mes, issueVip.tid,
							2);
				} else {
					try {
						new Delete().from(IssueVipLog.class)
								.where("uid = ?", activity.chatTarget)
								.and("mineid = ?",
										UserSession.getInstance().getUid())
								.execute();
					} catch (Exception e) {
						e.printStackTrace();
					}
					issueVip = new Select().from(IssueVip.class)
							.orderBy("RANDOM()").executeSingle();
					String mes = "我们来玩私密游戏吧: \n" + issueVip.question;
					activity.sendMessageWithValue(mes, issueVip.tid,
							2);
				}
			} else {
				issueVip = new Select().from(IssueVip.class)
						.orderBy("RANDOM()").executeSingle();
				String mes = "我们来玩私密游戏吧: \n" + issueVip.question;
				activity.sendMessageWithValue(mes, issueVip.tid,
						2);
			}
		}

	}

	public final void startFunGame() {
		TCAgent.onEvent(activity, funGameEvent);
		if (activity.isAssistantChat) {
			MesUtils.showToast(activity, "不能跟客服玩趣味游戏");
			return;
		}
		// An empty local table means the questions have not been fetched yet. A progress HUD is
		// shown and GameIssueCallback sends a question once the fetch finishes.
		Issue issue = new Select().from(Issue.class).orderBy("RANDOM()")
				.executeSingle();
		if (issue == null) {
			activity.showProgressHUD("");
			QuestionCache.getInstance(activity).requestUserQuestions(new GameIssueCallback(this));
		} else {
			sendRandomIssue();
			// Questions already exist, so one is sent at once and the table is refreshed in the
			// background without a callback.
			QuestionCache.getInstance(activity).requestUserQuestions((SimpleCallback) null);
		}
	}
}
