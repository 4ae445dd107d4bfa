/*
 * Handles the reply to a photo delete on ServantAddPhotoActivity, carrying the photo and its list
 * position. The HUD is dismissed first on every path. On a 200 code the local row is deleted and
 * the entry is removed from the adapter list; once the list is empty, the list is swapped for the
 * empty-state image and text. A 401 code goes to the logout check, and other codes show the server
 * message.
 */
package com.game.hl.activity.profile.edit;

import android.view.View;

import com.game.hl.HaiLiaoApplication;
import com.game.hl.callback.ResponseCallback;
import com.game.hl.database.DBPhoto;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.ServantDeletePhotoResp;
import com.game.hl.utils.MesUtils;

import org.json.JSONObject;

final class DeletePhotoCallback implements ResponseCallback {
    private ServantAddPhotoActivity activity;
    private DBPhoto photo;
    private int position;

    DeletePhotoCallback(ServantAddPhotoActivity activity, DBPhoto photo, int position) {
        this.activity = activity;
        this.photo = photo;
        this.position = position;
    }

    @Override
    public void onFailure(JSONObject response) {
        MesUtils.showToast(activity, "删除照片失败！");
        activity.dissmisProgressHUD();
    } /* onFailure */

    @Override
    public void onFinish(BaseResponseBean responseBean, String cacheJson) {
        activity.dissmisProgressHUD();
        if (responseBean != null) {
            ServantDeletePhotoResp resp = (ServantDeletePhotoResp)responseBean;
            if (resp.code.equals("200")) {
                MesUtils.showToast(activity, "删除照片成功！");
                photo.delete();
                // position is an int, so this calls List.remove by index, not by object; with
                // three photos and position 1, the middle one is removed.
                activity.adapter.photos.remove(position);
                if (activity.adapter.photos.size() <= 0) {
                    activity.photoList.setVisibility(View.GONE);
                    activity.noPhotoImg.setVisibility(View.VISIBLE);
                    activity.noPhotoText.setVisibility(View.VISIBLE);
                }
                activity.adapter.notifyDataSetChanged();                
            } else if (resp.code.equals("401")) {
                HaiLiaoApplication.getInstance().handleLogoutCheck();
            } else {
                MesUtils.showToast(activity, resp.msg);
            }
        }
    } /* onFinish */

} /* DeletePhotoCallback */
