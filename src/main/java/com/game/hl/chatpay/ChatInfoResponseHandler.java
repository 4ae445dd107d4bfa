/*
 * Parses the get-chat-info response into a ChatSessionUser for the other participant, saves its
 * session locally and reports to the ValueCallback. Failures, null results and parse exceptions
 * call callback.onStart. A response without data, or without the current user as a participant,
 * calls onResult(null, false).
 */
package com.game.hl.chatpay;

import com.game.hl.callback.ResponseCallback;
import com.game.hl.callback.ValueCallback;
import com.game.hl.database.ChatSessionUser;
import com.game.hl.database.ContactUser;
import com.game.hl.database.DBChatSession;
import com.game.hl.database.MesDBChatSessionManager;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.GetChatInfoResp;
import com.game.hl.session.UserSession;

import org.json.JSONObject;

final class ChatInfoResponseHandler implements ResponseCallback {
	
	private ValueCallback callback;
	private ChatLauncher launcher;
	
	ChatInfoResponseHandler(ChatLauncher launcher, ValueCallback callback) {
		this.launcher = launcher;
		this.callback = callback;
	}

	@Override
	public final void onFailure(JSONObject errorResponse) {
		callback.onStart();
	}

	@Override
	public final void onFinish(BaseResponseBean result, String timestamp) {
		if (result == null) {
			if (callback != null) {
				callback.onStart();
			}
		} else {
			try {
				GetChatInfoResp response = (GetChatInfoResp) result;
				if (response.data == null) {
					if (callback != null) {
						callback.onResult(null, false);
					}
				} else {
					ChatSessionUser current = null;
					GetChatInfoResp.user sideUser = null;
					String myUid = UserSession.getInstance().getUid();
					// The current uid is matched against both uid and sid on each side. The side
					// that matches is the current user, and the other side becomes sideUser; if
					// neither side matches, sideUser stays null.
					if (myUid.equals(response.data.user.uid) || myUid.equals(response.data.user.sid)) {
						sideUser = response.data.sideUser;
					} else if (myUid.equals(response.data.sideUser.uid) || myUid.equals(response.data.sideUser.sid)) {
						sideUser = response.data.user;
					}
					if (sideUser != null) {
						current = new ChatSessionUser();
						current.user = new ContactUser();
						current.user.copyFrom(sideUser);
						current.session = new DBChatSession();
						// The session is keyed by the other participant's uid and saved before the
						// callback runs.
						current.session.copyFrom(response, sideUser.uid);
						MesDBChatSessionManager.getInstance().saveChatSession(current.session);
					}
					if (callback != null) {
						callback.onResult(current, current != null);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (callback != null) {
					callback.onStart();
				}
			}
		}
	}
}
