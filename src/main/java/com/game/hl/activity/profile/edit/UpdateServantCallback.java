/*
 * Handles the reply to a servant profile update from EditProfileActivity. The HUD is dismissed
 * first. On a 200 code the server's own message is shown and the screen closes without saving
 * anything locally. A 401 code goes to the logout check, and other codes show the server message.
 */
package com.game.hl.activity.profile.edit;

import com.game.hl.HaiLiaoApplication;
import com.game.hl.R;
import com.game.hl.callback.ResponseCallback;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.UpdateServantResp;
import com.game.hl.utils.MesUtils;

import org.json.JSONObject;

final class UpdateServantCallback  implements ResponseCallback
{
	private EditProfileActivity activity;
	
	UpdateServantCallback(EditProfileActivity activity)
	{
		this.activity = activity;
	} 

	@Override
	public void onFailure(JSONObject response) {
		MesUtils.showToast(activity, R.string.modify_fail);
		activity.dissmisProgressHUD();
	}    /* onFailure */

	@Override
	public void onFinish(BaseResponseBean responseBean, String cacheJson) {
		activity.dissmisProgressHUD();
		if (responseBean != null) {
			UpdateServantResp resp = (UpdateServantResp)responseBean;
			if (resp.code.equals("200"))
			{
				// Success shows resp.msg rather than a fixed string, so the wording comes from the
				// server.
				MesUtils.showToast(activity, resp.msg);               
				activity.finish();
			}
			else if (resp.code.equals("401")) 
			{
				HaiLiaoApplication.getInstance().handleLogoutCheck();	
			}	
			else
            {
				MesUtils.showToast(activity, resp.msg); 
            } 
		}
	}  /*onFinish*/

}  /*UpdateServantCallback*/
