/*
 * Caches three question sets. Room questions are kept as raw JSON in preferences plus a parsed
 * copy in memory. User and vip questions are written by their callbacks to the database. Each
 * request method returns early while a load of that set is pending or its last successful fetch is
 * recent. The callbacks clear the loading flags and update the timestamps held here. The
 * singleton's context is replaced on every getInstance call, and later requests use it.
 */
package com.game.hl.cache;

import android.content.Context;

import com.game.hl.callback.SimpleCallback;
import com.game.hl.chatpay.ApiClient;
import com.game.hl.entity.reponseBean.QuestionsResp;
import com.game.hl.entity.reponseBean.QuestionsRoomResp;
import com.game.hl.entity.requestBean.QuestionsReq;
import com.game.hl.entity.requestBean.QuestionsRoomReq;
import com.game.hl.utils.JSONBeanUtil;
import com.game.hl.utils.MesUtils;
import com.game.hl.utils.PreUtil;
import com.game.hl.utils.TimeUtils;

public final class QuestionCache {
	/**
	 * Epoch seconds of the last successful fetch of each set. The user and vip times are restored
	 * in the constructor; the room time is restored when cached room JSON is read.
	 */
	long roomLastRequestTime = 0L;
	long userLastRequestTime = 0L;
	long vipLastRequestTime = 0L;
	/**
	 * Set just before a request is sent and cleared by the matching callback on success or
	 * failure, so a second call while one is pending returns at once.
	 */
	boolean userLoading = false;
	boolean vipLoading = false;
	QuestionsRoomResp roomResp;
	private static QuestionCache instance;
	private Context context;

	/**
	 * paramString is sent as the request's uptime: empty on a first or recovery load, and the
	 * cached list's uptime on a refresh. A null callback makes the refresh silent.
	 */
	private void requestRoomQuestions(SimpleCallback paramSimpleCallback, String paramString) {
		ApiClient.getInstance();
		QuestionsRoomReq request = new QuestionsRoomReq(paramString);
		ApiClient.getInstance().send(this.context, request,
				QuestionsRoomResp.class, new RoomQuestionCallback(this,
						paramSimpleCallback));
	}

	public static QuestionCache getInstance(Context paramContext) {
		if (instance == null)
			instance = new QuestionCache();
		// Overwritten on each call, so requests use the context of whichever caller asked last.
		instance.context = paramContext;
		return instance;
	}

	public final void requestUserQuestions(SimpleCallback paramSimpleCallback) {
		// Skip while a request is running or the cached data is less than a day old
		if ((this.userLoading) || (TimeUtils.compareCacheDateTime(this.userLastRequestTime, 86400)))
			return;
		// The uptime saved from the last user response is sent back; "0" is used before any has
		// been saved.
		String strId = PreUtil.getStrByName("Question_User_uptime");
		if (MesUtils.isStringEmpty(strId))
			strId = "0";
		Context context = this.context;
		this.userLoading = true;
		QuestionsReq request = new QuestionsReq(strId, "1");
		ApiClient.getInstance().send(context, request, QuestionsResp.class,
				new UserIssueCallback(this, paramSimpleCallback, context));
	}

	public final void loadRoomQuestions(SimpleCallback paramSimpleCallback) {
		String str = PreUtil.getStrByName("Question_Room_Value");
		if (MesUtils.isStringEmpty(str)) {
			requestRoomQuestions(paramSimpleCallback, "");
		} else {
			this.roomLastRequestTime = PreUtil.getLongByName("Question_Room_LastRequestTime");
			try {
				if (this.roomResp == null)
					this.roomResp = JSONBeanUtil
							.getObjectFromJson(str, QuestionsRoomResp.class);
				// Cached data is delivered at once, before any refresh starts, so callers may
				// receive a stale list; a later refresh only updates the cache.
				paramSimpleCallback.onFinish(this.roomResp.data.list);
				// Refresh in the background when the cached list is older than an hour
				if (!TimeUtils.compareCacheDateTime(this.roomLastRequestTime, 3600))
					requestRoomQuestions(null, this.roomResp.data.uptime);
			} catch (Exception localException) {
				// Unparsable JSON or a missing data or list field falls back to a fresh request
				// that reports to the caller's callback.
				localException.printStackTrace();
				requestRoomQuestions(paramSimpleCallback, "");
			}
		}
	}

	public final void requestVipQuestions() {
		if ((this.vipLoading) || (TimeUtils.compareCacheDateTime(this.vipLastRequestTime, 86400)))
			return;
		String strId = PreUtil.getStrByName("Question_Vip_uptime");
		if (MesUtils.isStringEmpty(strId))
			strId = "0";
		Context context = this.context;
		this.vipLoading = true;
		QuestionsReq request = new QuestionsReq(strId, "2");
		ApiClient.getInstance().send(context, request, QuestionsResp.class,
				new VipIssueCallback(this, context));
	}

	/**
	 * Only the parsed copy is dropped; the stored JSON stays, so the next load reparses it.
	 */
	public final void clearRoomQuestions() {
		if (this.roomResp != null)
			this.roomResp = null;
	}

	QuestionCache() {
		this.userLastRequestTime = PreUtil.getLongByName("Question_User_LastRequestTime");
		this.vipLastRequestTime = PreUtil.getLongByName("Question_Vip_LastRequestTime");
	}
}
