/*
 * Receives vip questions in the background, with no caller to notify. It clears the vip loading
 * flag, and on a "200" reply stamps the fetch time, saves the uptime and inserts or updates one
 * IssueVip row per question inside a single transaction.
 */
package com.game.hl.cache;

import android.content.Context;

import com.game.hl.callback.ResponseCallback;
import com.game.hl.entity.IssueVip;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.QuestionsResp;
import com.game.hl.utils.MesUtils;
import com.game.hl.utils.PreUtil;
import com.google.gson.Gson;
import com.orm.ActiveAndroid;
import com.orm.query.Select;

import java.util.Date;

import org.json.JSONObject;

final class VipIssueCallback implements ResponseCallback {
	private QuestionCache cache;
	private Context context;

	VipIssueCallback(QuestionCache paramQuestionCache, Context paramContext) {
		this.cache = paramQuestionCache;
		this.context = paramContext;
	}

	@Override
	public final void onFailure(JSONObject paramJSONObject) {
		// Clearing the flag is the only effect, so a later requestVipQuestions may try again at
		// once.
		this.cache.vipLoading = false;
	}

	@Override
	public final void onFinish(BaseResponseBean paramBaseResponseBean,
			String paramString) {
		this.cache.vipLoading = false;
		QuestionsResp localGetQuestionsResponse = null;
		if (paramBaseResponseBean != null) {
			localGetQuestionsResponse = (QuestionsResp) paramBaseResponseBean;
			if (localGetQuestionsResponse.code.equals("200")) {
				// Stamped before the data checks, so a "200" reply with null data still counts as
				// a recent fetch.
				this.cache.vipLastRequestTime = new Date().getTime() / 1000L;
				PreUtil.saveLong("Question_Vip_LastRequestTime",
						this.cache.vipLastRequestTime);
				// Null data returns without touching the database or the saved uptime.
				if (localGetQuestionsResponse.data == null)
					return;
				if ("".equals(localGetQuestionsResponse.data))
					return;
				// requestVipQuestions sends this saved uptime with the next vip request.
				PreUtil.saveStr("Question_Vip_uptime",
						localGetQuestionsResponse.data.uptime);
				// The rows commit together. A thrown save ends the transaction unmarked, so none
				// of the batch is kept.
				ActiveAndroid.beginTransaction();
				try {
					for (int i = 0; i < localGetQuestionsResponse.data.list
							.size(); i++) {
						IssueVip localIssueVip = (IssueVip) new Select()
								.from(IssueVip.class)
								.where("", localGetQuestionsResponse.data.list
										.get(i).id).executeSingle();
						// New rows start with flag "false". Rows already present have every other
						// field replaced but keep their stored flag.
						if (localIssueVip == null) {
							localIssueVip = new IssueVip();
							localIssueVip.setTid(localGetQuestionsResponse.data.list
									.get(i).id);
							localIssueVip.setType(localGetQuestionsResponse.data.list
									.get(i).type);
							localIssueVip.setCategory(localGetQuestionsResponse.data.list
									.get(i).category);
							localIssueVip.setQuestion(localGetQuestionsResponse.data.list
									.get(i).question);
							localIssueVip.setFlag("false");
							// The option object is kept as a Gson JSON string.
							localIssueVip.setOption(new Gson()
									.toJson(localGetQuestionsResponse.data.list
											.get(i).option));
						} else {
							localIssueVip.setTid(localGetQuestionsResponse.data.list
									.get(i).id);
							localIssueVip.setType(localGetQuestionsResponse.data.list
									.get(i).type);
							localIssueVip.setCategory(localGetQuestionsResponse.data.list
									.get(i).category);
							localIssueVip.setQuestion(localGetQuestionsResponse.data.list
									.get(i).question);
							localIssueVip.setOption(new Gson()
									.toJson(localGetQuestionsResponse.data.list
											.get(i).option));
						}
						localIssueVip.save();
						localIssueVip.save();
					}
					ActiveAndroid.setTransactionSuccessful();
				} finally {
					ActiveAndroid.endTransaction();
				}
			} else {
				// A non-200 reply only shows the server's message. The timestamp and uptime stay
				// as they were.
				MesUtils.showToast(this.context,
						localGetQuestionsResponse.msg);
			}
		}
	}
}
