/*
 * Callback for the profile load on EditProfileActivity: failure is ignored, and any finish, even
 * with a null bean, redraws the servant info without reading a code.
 */
package com.game.hl.activity.profile.edit;

import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.callback.ResponseCallback;

import org.json.JSONObject;

final class EditProfileLoadCallback implements ResponseCallback
{
	private EditProfileActivity activity;
	
	EditProfileLoadCallback(EditProfileActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onFailure(JSONObject response) {
	} /* onFailure */

	@Override
	public void onFinish(BaseResponseBean responseBean, String cacheJson) {
		activity.showServantInfo();
	} /* onFinish */

} /* EditProfileLoadCallback */
