/*
 * Handles a user-info response for the comment list. On code "200" it shows or hides the
 * empty-state views depending on the size of UserSession's chatAssesses, and points the adapter at
 * that list when it is not empty. It then replaces the adapter's userList (type "1") or extends
 * it, and redraws the list. Code "401" goes to the activity's token-error handler, and other codes
 * toast the server message. A null response does nothing.
 */
package com.game.hl.activity.profile.item;

import android.view.View;

import com.game.hl.R;
import com.game.hl.callback.ResponseCallback;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.GetManyUserBaseInfoResp;
import com.game.hl.session.UserSession;
import com.game.hl.utils.MesUtils;

import org.json.JSONObject;

final class CommentUserInfoResponseCallback implements ResponseCallback {
	
	private CommentUserListActivity activity;
	private String type;
	
	CommentUserInfoResponseCallback(CommentUserListActivity activity, String type){
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onFailure(JSONObject json) {
		MesUtils.showToast(this.activity, R.string.onfailure);
	}

	@Override
	public void onFinish(BaseResponseBean response, String seedJson) {
		if (response != null) {
			GetManyUserBaseInfoResp userInfoResp = (GetManyUserBaseInfoResp) response;
			// 判断请求是否成功------------------------------
			if (userInfoResp.code.equals("200")) {
				if (UserSession.getInstance().chatAssesses.size() > 0) {
					this.activity.noneImage.setVisibility(View.INVISIBLE);
					this.activity.noneText1.setVisibility(View.INVISIBLE);
					this.activity.noneText2.setVisibility(View.INVISIBLE);

					this.activity.adapter.assessList = UserSession
							.getInstance().chatAssesses;
				} else {
					this.activity.noneImage.setVisibility(View.VISIBLE);
					this.activity.noneText1.setVisibility(View.VISIBLE);
					this.activity.noneText2.setVisibility(View.VISIBLE);
				}

				if (this.type.equals("1")) {
					this.activity.adapter.userList = userInfoResp.data;
				} else {
					this.activity.adapter.userList.addAll(userInfoResp.data);
					// page advances only on appended pages. A type "1" load leaves it unchanged,
					// so the value of 2 preset by the pull-down listener stays.
					this.activity.page += 1;
				}
				this.activity.adapter.notifyDataSetChanged();

			} else if (userInfoResp.code.equals("401")) {
				this.activity.requsetTokenError();
			} else {
				MesUtils.showToast(this.activity, userInfoResp.msg);
			}
		}
	}
}
