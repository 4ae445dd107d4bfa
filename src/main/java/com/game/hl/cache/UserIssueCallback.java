/*
 * Receives user questions. It clears the loading flag, and on a "200" reply stamps the fetch time,
 * saves the uptime for the next request, and inserts or updates one Issue row per question in a
 * single transaction. The caller's callback then gets null, because the questions live in the
 * database.
 */
package com.game.hl.cache;

import android.content.Context;

import com.game.hl.callback.ResponseCallback;
import com.game.hl.callback.SimpleCallback;
import com.game.hl.entity.Issue;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.QuestionsResp;
import com.game.hl.utils.MesUtils;
import com.game.hl.utils.PreUtil;
import com.google.gson.Gson;
import com.orm.ActiveAndroid;
import com.orm.query.Select;

import java.util.Date;

import org.json.JSONObject;

final class UserIssueCallback implements ResponseCallback {
	private QuestionCache cache;
	private SimpleCallback callback;
	private Context context;

	UserIssueCallback(QuestionCache paramQuestionCache,
			SimpleCallback paramSimpleCallback, Context paramContext) {
		this.cache = paramQuestionCache;
		this.callback = paramSimpleCallback;
		this.context = paramContext;
	}

	@Override
	public final void onFailure(JSONObject paramJSONObject) {
		// The flag is cleared on failure too, so a later requestUserQuestions can retry.
		this.cache.userLoading = false;
		if (this.callback != null)
			this.callback.onFailure();
	}

	@Override
	public final void onFinish(BaseResponseBean paramBaseResponseBean,
			String paramString) {
		this.cache.userLoading = false;
		QuestionsResp localGetQuestionsResponse = null;
		if (paramBaseResponseBean != null) {
			localGetQuestionsResponse = (QuestionsResp) paramBaseResponseBean;
			if (localGetQuestionsResponse.code.equals("200")) {
				// Stamped on any "200" reply before the data checks, so even a reply with null
				// data counts as a fresh fetch.
				this.cache.userLastRequestTime = new Date().getTime() / 1000L;
				PreUtil.saveLong("Question_User_LastRequestTime",
						this.cache.userLastRequestTime);
				if (localGetQuestionsResponse.data == null) {
					if (this.callback != null)
						this.callback.onFailure();
					return;
				}
				if ("".equals(localGetQuestionsResponse.data))
					return;
				// Saved before the rows are written. requestUserQuestions sends it as the next
				// request's uptime.
				PreUtil.saveStr("Question_User_uptime",
						localGetQuestionsResponse.data.uptime);
				// All rows commit together. If a save throws, endTransaction runs without
				// setTransactionSuccessful and the batch is rolled back.
				ActiveAndroid.beginTransaction();
				try {
					for (int i = 0; i < localGetQuestionsResponse.data.list
							.size(); i++) {
						Issue localIssue = (Issue) new Select().from(Issue.class)
								.where("", localGetQuestionsResponse.data.list
										.get(i).id).executeSingle();
						// New rows start with flag "false". Existing rows get every field
						// overwritten except the flag, which keeps its stored value.
						if (localIssue == null) {
							localIssue = new Issue();
							localIssue.setTid(localGetQuestionsResponse.data.list
									.get(i).id);
							localIssue.setType(localGetQuestionsResponse.data.list
									.get(i).type);
							localIssue.setCategory(localGetQuestionsResponse.data.list
									.get(i).category);
							localIssue.setQuestion(localGetQuestionsResponse.data.list
									.get(i).question);
							localIssue.setFlag("false");
							// The option object is stored as a JSON string produced by Gson.
							localIssue.setOption(new Gson()
									.toJson(localGetQuestionsResponse.data.list
											.get(i).option));
						} else {
							localIssue.setTid(localGetQuestionsResponse.data.list
									.get(i).id);
							localIssue.setType(localGetQuestionsResponse.data.list
									.get(i).type);
							localIssue.setCategory(localGetQuestionsResponse.data.list
									.get(i).category);
							localIssue.setQuestion(localGetQuestionsResponse.data.list
									.get(i).question);
							localIssue.setOption(new Gson()
									.toJson(localGetQuestionsResponse.data.list
											.get(i).option));
						}
						localIssue.save();
					}
					ActiveAndroid.setTransactionSuccessful();
				} finally {
					ActiveAndroid.endTransaction();
				}
				// Success passes null; callers read the questions from the Issue table.
				if (this.callback != null)
					this.callback.onFinish(null);
			} else {
				// A non-200 reply shows the server's message and leaves the timestamp alone, so
				// the next call can request again.
				MesUtils.showToast(this.context,
						localGetQuestionsResponse.msg);
				if (this.callback != null)
					this.callback.onFailure();
			}
		}
	}
}
