/*
 * Sends one request for all user ids queued in the adapter's pending list, and FetchUsersCallback
 * handles the reply. Nothing is sent when the list is empty.
 */
package com.game.hl.activity.chatlist;

import com.game.hl.chatpay.ApiClient;
import com.game.hl.entity.reponseBean.GetManyUserBaseInfoResp;
import com.game.hl.entity.requestBean.GetManyUserBaseInfoReq;
import com.game.hl.utils.MesUtils;

final class UserInfoFetcher implements Runnable {
	private ChatListAdapter adapter;

	UserInfoFetcher(ChatListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		if (adapter.pendingUserNames.size() != 0) {
			// Builds a comma-joined id list that skips empty entries. For example, a, empty, b
			// gives a,b, and the trailing comma is then cut off to leave a,b.
			String uids = "";
			for (String item : adapter.pendingUserNames) {
				if (!MesUtils.isStringEmpty(item)) {
					uids += item + ",";
					
				}
			}
			
			if (uids.length() > 0)
				uids = uids.substring(0, uids.length() - 1);
			
			if (MesUtils.isStringEmpty(uids) == false) {
				ApiClient.getInstance();
				ApiClient.send(adapter.fragment.getActivity(), new GetManyUserBaseInfoReq(uids), GetManyUserBaseInfoResp.class,
						new FetchUsersCallback(adapter));
			} else {
				// When every queued entry was empty, the list is cleared without sending a
				// request.
				adapter.pendingUserNames.clear();
			}
		}
	}
}
