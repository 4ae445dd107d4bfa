/*
 * Handles the server reply to a photo upload from ServantAddPhotoActivity, working through that
 * activity's package-visible fields. On a 200 code it builds a DBPhoto row for the current user
 * from the returned id, image and thumbnail URLs, adds it to the adapter's list and shows the
 * list. A 401 code goes to the application's logout check, and any other code shows the server
 * message. Each branch calls resetPhotoType and dismisses the progress HUD; a null bean runs no
 * branch at all.
 */
package com.game.hl.activity.profile.edit;

import android.view.View;

import com.game.hl.HaiLiaoApplication;
import com.game.hl.callback.ResponseCallback;
import com.game.hl.database.DBPhoto;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.ServantAddPhotoResp;
import com.game.hl.session.UserSession;
import com.game.hl.utils.MesUtils;

import org.json.JSONObject;

final class AddPhotoCallback implements ResponseCallback {
    private ServantAddPhotoActivity activity;

    AddPhotoCallback(ServantAddPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(JSONObject response) {
        ServantAddPhotoActivity.resetPhotoType(activity);
        MesUtils.showToast(activity, "上传照片失败！");
        activity.dissmisProgressHUD();
    } /* onFailure */

    @Override
    public void onFinish(BaseResponseBean responseBean, String cacheJson) {
        if (responseBean != null) {
            // The cast assumes the reply was parsed into ServantAddPhotoResp; any other bean type
            // throws ClassCastException here.
            ServantAddPhotoResp resp = (ServantAddPhotoResp)responseBean;
            if (resp.code.equals("200")) {
                MesUtils.showToast(activity, "上传照片成功！");
                DBPhoto photo = new DBPhoto();
                photo.setPhoto_id(resp.data.id);
                // The type is read from the activity here, before resetPhotoType runs further down
                // in this branch.
                photo.setType(activity.photoType);
                photo.setSid(UserSession.getInstance().getUid());
                photo.setImgurl(resp.data.img);
                photo.setThumburl(resp.data.thumb);
                // The row is stored locally before the same object joins the adapter list.
                photo.save();
                activity.adapter.photos.add(photo);                
                // After the add the list holds at least one photo, so this swaps the empty-state
                // image and text for the list.
                if (activity.adapter.photos.size() > 0) {
                    activity.photoList.setVisibility(View.VISIBLE);
                    activity.noPhotoImg.setVisibility(View.GONE);
                    activity.noPhotoText.setVisibility(View.GONE);
                }
                activity.dissmisProgressHUD();
                // The photo type goes back to normal on every response code and on failure.
                ServantAddPhotoActivity.resetPhotoType(activity);
                // The adapter is told last, after both the list contents and the view visibility
                // have changed.
                activity.adapter.notifyDataSetChanged(); 
            } else if (resp.code.equals("401")) {
                ServantAddPhotoActivity.resetPhotoType(activity);
                activity.dissmisProgressHUD();
                HaiLiaoApplication.getInstance().handleLogoutCheck();
            } else {
                ServantAddPhotoActivity.resetPhotoType(activity);
                activity.dissmisProgressHUD();
                MesUtils.showToast(activity, resp.msg);
            }
        }
    } /* onFinish */

} /* AddPhotoCallback */
