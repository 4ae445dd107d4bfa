/*
 * Handles the reply to the servant photo-list request and mirrors it into the local DBPhoto table
 * for the current uid. On code "200" it first deletes the user's stored rows, then saves one row
 * per returned photo, reloads the activity's adapter from the database and switches between the
 * list and the empty-state views. Code "401" hands off to the application's logout check, and any
 * other code shows the server message. It works directly on the activity's adapter, photoList,
 * noPhotoImg and noPhotoText fields, and dismisses the progress HUD on both failure and finish.
 */
package com.game.hl.activity.profile.edit;

import android.view.View;

import com.game.hl.HaiLiaoApplication;
import com.game.hl.callback.ResponseCallback;
import com.game.hl.database.DBPhoto;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.ServantPhotoListResp;
import com.game.hl.session.UserSession;
import com.game.hl.utils.MesUtils;
import com.orm.query.Select;

import java.util.List;

import org.json.JSONObject;

/**
 * 获取照片列表回调
 */
final class PhotoListCallback implements ResponseCallback {
	private ServantAddPhotoActivity activity;

	PhotoListCallback(ServantAddPhotoActivity a) {
		this.activity = a;
	}

	@Override
	public final void onFailure(JSONObject reponse) {
		MesUtils.showToast(activity, "获取照片信息失败，请检查您的网络！");
		activity.dissmisProgressHUD();
	}

	@Override
	public final void onFinish(BaseResponseBean baseResponseBean, String json) {
		// The HUD is dismissed before the null check, so it closes even when no response bean
		// arrives.
		activity.dissmisProgressHUD();
		if (baseResponseBean == null) {
			return;
		}
		// The cast assumes the request was sent with ServantPhotoListResp as its response class.
		ServantPhotoListResp resp = (ServantPhotoListResp) baseResponseBean;
		if (resp.code.equals("200")) {
			try {
				// Clearing every stored row for this uid first means photos removed on the server
				// disappear locally. A failing query or delete is only printed, and the sync still
				// goes on.
				List<DBPhoto> list = new Select().all().from(DBPhoto.class)
						.where("sid = ?", UserSession.getInstance().getUid())
						.execute();
				if (list.size() > 0) {
					for (DBPhoto dbUserInfo : list) {
						dbUserInfo.delete();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// 同步数据库
			if (resp.data != null && resp.data.size() > 0) {
				DBPhoto dbPhotoObj = null;
				for (int i = 0; i < resp.data.size(); i++) {
					// The row is looked up by sid and photo_id. A row is found when the delete
					// above failed, or when the response repeats an id already saved earlier in
					// this loop; that row is updated in place instead of being added twice.
					dbPhotoObj = (DBPhoto) new Select().from(DBPhoto.class)
							.where("sid = ?",
									UserSession.getInstance().getUid())
							.and("photo_id = ?", resp.data.get(i).id)
							.executeSingle();
					if (dbPhotoObj == null) {
						dbPhotoObj = new DBPhoto();
						dbPhotoObj.setSid(UserSession.getInstance().getUid());
						dbPhotoObj.setPhoto_id(resp.data.get(i).id);
						dbPhotoObj.setImgurl(resp.data.get(i).imgurl);
						dbPhotoObj.setThumburl(resp.data.get(i).thumburl);
						dbPhotoObj.setType(resp.data.get(i).type);
					} else {
						if (!resp.data.get(i).id
								.equals(dbPhotoObj.getPhoto_id())) {
							dbPhotoObj.setPhoto_id(resp.data.get(i).id);
						}
						if (!resp.data.get(i).imgurl.equals(dbPhotoObj
								.getImgurl())) {
							dbPhotoObj.setImgurl(resp.data.get(i).imgurl);
						}
						if (!resp.data.get(i).thumburl.equals(dbPhotoObj
								.getThumburl())) {
							dbPhotoObj.setThumburl(resp.data.get(i).thumburl);
						}
						if (!resp.data.get(i).type.equals(dbPhotoObj.getType())) {
							dbPhotoObj.setType(resp.data.get(i).type);
						}

					}
					// Saves both the new rows and the updated ones.
					dbPhotoObj.save();
				}
				// The list is read back from the database rather than taken from the response, so
				// the grid shows exactly what was stored.
				activity.adapter.photos = activity
						.queryPhotos(UserSession.getInstance().getUid());
				if (activity.adapter.photos != null
						&& activity.adapter.photos.size() > 0) {
					activity.noPhotoImg.setVisibility(View.GONE);
					activity.noPhotoText.setVisibility(View.GONE);
					activity.photoList.setVisibility(View.VISIBLE);
				} else {
					activity.photoList.setVisibility(View.GONE);
					activity.noPhotoImg.setVisibility(View.VISIBLE);
					activity.noPhotoText.setVisibility(View.VISIBLE);
				}
				activity.adapter.notifyDataSetChanged();
			} else {
				// On an empty list the local rows are already deleted, so the adapter is reloaded
				// and the empty-state views are shown.
				activity.adapter.photos = activity
						.queryPhotos(UserSession.getInstance().getUid());
				activity.photoList.setVisibility(View.GONE);
				activity.noPhotoImg.setVisibility(View.VISIBLE);
				activity.noPhotoText.setVisibility(View.VISIBLE);
				activity.adapter.notifyDataSetChanged();
				MesUtils.showToast(activity, "您暂时还没有上传照片");
				return;
			}

		} else if (resp.code.equals("401")) {
			// On a 401 the list and views are left as they were.
			HaiLiaoApplication.getInstance().handleLogoutCheck();
			return;
		} else {
			MesUtils.showToast(activity, resp.msg);
			return;
		}
	}
}
