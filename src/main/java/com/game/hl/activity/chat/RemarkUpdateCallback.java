/*
 * Handles the server reply to a contact remark update made from ServantRemarkNameAcitivty.
 */
package com.game.hl.activity.chat;

import android.content.Intent;

import com.game.hl.callback.ResponseCallback;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.UpdateContactResp;
import com.game.hl.utils.MesUtils;

import org.json.JSONObject;

final class RemarkUpdateCallback implements ResponseCallback {

	private ServantRemarkNameAcitivty activity;
	private String newName;
	private String newRemark;

	RemarkUpdateCallback(ServantRemarkNameAcitivty servantRemarkNameAcitivty,
			String newName, String newRemark) {
		activity = servantRemarkNameAcitivty;
		this.newName = newName;
		this.newRemark = newRemark;
	}

	@Override
	public void onFailure(JSONObject obj) {
		// On failure the user sees a toast, and the screen stays open so the edit can be retried.
		MesUtils.showToast(activity, "修改失败");
		activity.dissmisProgressHUD();
	}

	@Override
	public void onFinish(BaseResponseBean result, String requestUrl) {
		// The HUD is dismissed first, so it clears even when result is null. In that case nothing
		// else happens and the screen stays open.
		activity.dissmisProgressHUD();
		if (result != null) {
			UpdateContactResp resp = (UpdateContactResp) result;

			// Only the code "200" counts as success. Any other code shows the server's msg text
			// and keeps the screen open.
			if (resp.code.equals("200")) {
				MesUtils.showToast(activity, "修改备注成功");
				// The local contact copy is updated and saved only when the activity has one
				// loaded. The result is returned either way.
				if (activity.contact != null) {
					activity.contact.byName = newName;
					activity.contact.reMark = newRemark;
					activity.contact.save();
				}
				// 把备注名作为结果返回到上一个页面
				Intent intent = new Intent();
				intent.putExtra("byname", newName);
				// The caller receives result code 1 with the new name under "byname". The new
				// remark is not included.
				activity.setResult(1, intent);
				activity.finish();
			} else {
				MesUtils.showToast(activity, resp.msg);
			}

		}
	}
}
