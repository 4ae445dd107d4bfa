/*
 * Completes the batch user lookup started by UserInfoFetcher. Each returned user is cached, then
 * the pending list is emptied and the chat list redrawn, so rows bound again pick up names and
 * avatars from the cache.
 */
package com.game.hl.activity.chatlist;

import com.game.hl.callback.ResponseCallback;
import com.game.hl.database.MesDBUserManager;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.GetManyUserBaseInfoResp;
import com.game.hl.entity.reponseBean.UserBaseInfo;

import org.json.JSONObject;

final class FetchUsersCallback implements ResponseCallback {
	private ChatListAdapter adapter;

	FetchUsersCallback(ChatListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onFinish(BaseResponseBean bean, String err) {
		GetManyUserBaseInfoResp uinfo = (GetManyUserBaseInfoResp) bean;
		if (uinfo.data != null) {
			MesDBUserManager dmgr = MesDBUserManager.getInstance();
			for (UserBaseInfo item : uinfo.data) {
				dmgr.cacheUserInfo(item);
			}

			// Pending ids are kept when the response carries no data; they are cleared only once
			// the data has been cached.
			adapter.pendingUserNames.clear();
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onFailure(JSONObject resp) {
		// On failure the pending list is cleared, so later binds queue a fresh set of ids.
		adapter.pendingUserNames.clear();
	}

}
