/*
 * Redraws the user info on EditProfileActivity when a reload finishes, whatever the bean holds;
 * unlike the refresh callback, it ignores failure and never touches the progress HUD.
 */
package com.game.hl.activity.profile.edit;

import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.callback.ResponseCallback;

import org.json.JSONObject;

final class EditProfileReloadCallback implements ResponseCallback
{
	private EditProfileActivity activity;
	
	EditProfileReloadCallback(EditProfileActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onFailure(JSONObject response) {
	} /* onFailure */

	@Override
	public void onFinish(BaseResponseBean responseBean, String cacheJson) {
		activity.showUserInfo();
	} /* onFinish */
} /* EditProfileReloadCallback */
