/*
 * Callback for a profile refresh on EditProfileActivity. Failure and finish behave alike: both
 * dismiss the progress HUD and then redraw the servant info, whichever way the request ends, and
 * neither reads the bean.
 */
package com.game.hl.activity.profile.edit;

import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.callback.ResponseCallback;

import org.json.JSONObject;

final class EditProfileRefreshCallback implements ResponseCallback
{
	private EditProfileActivity activity;
	
	EditProfileRefreshCallback(EditProfileActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onFailure(JSONObject response) {
		activity.dissmisProgressHUD();
		activity.showServantInfo();
	} /* onFailure */

	@Override
	public void onFinish(BaseResponseBean responseBean, String cacheJson) {
		activity.dissmisProgressHUD();
		activity.showServantInfo();
	} /* onFinish */

} /* EditProfileRefreshCallback */
