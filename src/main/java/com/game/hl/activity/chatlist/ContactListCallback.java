/*
 * Receives the contact-list response for ContactsActivity. Contacts are shown only when a response
 * arrived with code 200, but the progress indicator is dismissed in every case: success, other
 * codes, and failure.
 */
package com.game.hl.activity.chatlist;

import com.game.hl.callback.ResponseCallback;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.ContactListResp;

import org.json.JSONObject;

final class ContactListCallback implements ResponseCallback {
	private ContactsActivity activity;

	ContactListCallback(ContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFinish(BaseResponseBean bean, String err) {
		if (bean != null) {
			ContactListResp t = (ContactListResp) bean;
			if (t.code.equals("200")) {
				activity.showContacts(t);
			}
		}

		activity.dissmisProgressHUD();
	}

	@Override
	public final void onFailure(JSONObject err) {
		activity.dissmisProgressHUD();
	}
}
