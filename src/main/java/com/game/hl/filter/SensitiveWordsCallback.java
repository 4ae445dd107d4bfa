/*
 * Receives the sensitive-word response: on code "200" it stores the new uptime, word list and
 * request time, in seconds since the epoch, both in preferences and on the owning cache. Nothing
 * is stored otherwise, so the next getSensitiveWords call decides again whether to fetch.
 */
package com.game.hl.filter;

import android.util.Log;

import com.game.hl.callback.ResponseCallback;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.SensitiveWordsResp;
import com.game.hl.utils.PreUtil;

import org.json.JSONObject;

import java.util.Date;

final class SensitiveWordsCallback implements ResponseCallback {

	private SensitiveWordCache owner;

	SensitiveWordsCallback(SensitiveWordCache owner) {
		this.owner = owner;
	}

	@Override
	public void onFailure(JSONObject errors) {
		Log.i("SensitivewordFilter", "sensitive_words sizefail =="
				+ PreUtil.getStrByName("sensitive_words"));
	}

	@Override
	public void onFinish(BaseResponseBean responseBean, String json) {
		// A null response is ignored.
		if (responseBean != null) {
			SensitiveWordsResp resp = (SensitiveWordsResp) responseBean;
			if (resp.code.equals("200")) {
				// success
				try {
					PreUtil.saveStr("sensitive_words_uptime", resp.data.uptime);
					PreUtil.saveStr("SensitiveWord_Value", resp.data.words);
					// Milliseconds divided by 1000 with integer truncation, e.g. 5250 becomes 5.
					owner.lastRequestTime = new Date().getTime() / 1000;
					PreUtil.saveLong("SensitiveWord_LastRequestTime",
							owner.lastRequestTime);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} else {
				Log.i("SensitivewordFilter",
						"sensitive_words size400 =="
								+ PreUtil.getStrByName("sensitive_words"));
			}
		}

	}

}
