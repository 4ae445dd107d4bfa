/*
 * Handles the user info reply that follows a page of evaluations. On code "200" it toggles the
 * empty-state views by whether the session cache has entries, and points the adapter at that cache
 * when it does. It then sets or extends the adapter's user list and redraws. Type "1" replaces the
 * user list, while other types append and advance activity.page. A failure shows a toast, "401"
 * goes to token-error handling, and other codes show msg.
 */
package com.game.hl.activity.profile.item;

import android.view.View;

import com.game.hl.R;
import com.game.hl.activity.base.BaseActivity;
import com.game.hl.callback.ResponseCallback;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.GetManyUserBaseInfoResp;
import com.game.hl.session.UserSession;
import com.game.hl.utils.MesUtils;

import org.json.JSONObject;

final class UserInfoCallback implements ResponseCallback {

    UserInfoCallback(ServantCommentistActivity activity,String type){
        this.activity = activity;
        this.type = type;
    }

    private ServantCommentistActivity activity;
    private String type;

    @Override
    public final void onFailure(JSONObject reponseJson) {
        MesUtils.showToast(BaseActivity.mContext, R.string.onfailure);
    }

    @SuppressWarnings("unchecked")
	@Override
    public final void onFinish(BaseResponseBean responseBean, String responseString) {
        if (responseBean != null) {
            GetManyUserBaseInfoResp userInfoResp = (GetManyUserBaseInfoResp) responseBean;
            if (userInfoResp.code.equals("200")) {//请求成功
            	// The empty-state views show only when the cached list is empty. Otherwise the
            	// adapter takes the session's list by reference; load more hands it a copy before
            	// the next page is appended to the cache.
            	if(UserSession.getInstance().chatAssesses.size()>0){
            		activity.noneImage.setVisibility(View.INVISIBLE);
            		activity.noneText1.setVisibility(View.INVISIBLE);
                    activity.noneText2.setVisibility(View.INVISIBLE);
                    activity.adapter.assessList=UserSession.getInstance().chatAssesses;
                } else {
                    activity.noneImage.setVisibility(View.VISIBLE);
                    activity.noneText1.setVisibility(View.VISIBLE);
                    activity.noneText2.setVisibility(View.VISIBLE);
                }
            	// Users must line up with evaluations by index, because getView pairs
            	// assessList.get(i) with userList.get(i); the reply's data order is used as given.
            	if(type.equals("1")){
            		activity.adapter.userList = userInfoResp.data;
            	}else{
            		activity.adapter.userList .addAll(userInfoResp.data);
                	// page advances only after a load-more page arrives, so a later pull up asks
                	// for the following page, for example page 2 becomes 3.
                	activity.page = activity.page + 1;
            	}
            	activity.adapter.notifyDataSetChanged();
            } else if (userInfoResp.code.equals("401")) {//token错误
            	activity.requsetTokenError();
            } else {//返回错误消息
                MesUtils.showToast(BaseActivity.mContext, userInfoResp.msg);
            }
        }
    }

}
