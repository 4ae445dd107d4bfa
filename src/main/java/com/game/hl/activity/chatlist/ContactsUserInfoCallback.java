/*
 * Stores fetched base user info for the contact list and redraws it. Each returned entry is cached
 * through MesDBUserManager before ContactListAdapter is notified, so rows bound afterwards can
 * read the new data. A response without data changes nothing, and neither does a failure.
 */
package com.game.hl.activity.chatlist;

import com.game.hl.callback.ResponseCallback;
import com.game.hl.database.MesDBUserManager;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.GetManyUserBaseInfoResp;
import com.game.hl.entity.reponseBean.UserBaseInfo;

import org.json.JSONObject;

final class ContactsUserInfoCallback implements ResponseCallback {
	private ContactListAdapter adapter;

	ContactsUserInfoCallback(ContactListAdapter adapter) {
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

			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onFailure(JSONObject err) {
	}

}
