/*
 * Receives room questions. A non-empty list replaces the stored raw JSON, the request time and the
 * parsed copy on QuestionCache. An empty list leaves all three untouched and is reported as
 * failure.
 */
package com.game.hl.cache;

import com.game.hl.callback.ResponseCallback;
import com.game.hl.callback.SimpleCallback;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.QuestionsRoomResp;
import com.game.hl.utils.PreUtil;

import java.util.Date;

import org.json.JSONObject;

final class RoomQuestionCallback implements ResponseCallback {
	private QuestionCache cache;
	private SimpleCallback callback;

	RoomQuestionCallback(QuestionCache paramQuestionCache,
			SimpleCallback paramSimpleCallback) {
		this.cache = paramQuestionCache;
		this.callback = paramSimpleCallback;
	}

	@Override
	public final void onFailure(JSONObject paramJSONObject) {
		if (this.callback != null)
			this.callback.onFailure();
	}

	@Override
	public final void onFinish(BaseResponseBean paramBaseResponseBean,
			String paramString) {
		// The response is cast and dereferenced without a null check.
		QuestionsRoomResp localRoomResp = (QuestionsRoomResp) paramBaseResponseBean;
		if (localRoomResp.data.list.size() > 0) {
			// The raw response string, not the bean, is stored so that loadRoomQuestions can parse
			// it again after a restart.
			PreUtil.saveStr("Question_Room_Value", paramString);
			this.cache.roomLastRequestTime = new Date().getTime() / 1000L;
			PreUtil.saveLong("Question_Room_LastRequestTime",
					this.cache.roomLastRequestTime);
			this.cache.roomResp = localRoomResp;
			if (this.callback != null)
				this.callback.onFinish(this.cache.roomResp.data.list);
		} else if (this.callback != null) {
			this.callback.onFailure();
		}
	}
}
