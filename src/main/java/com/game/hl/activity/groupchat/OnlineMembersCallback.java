/*
 * Handles the online members' base-info response for OnlineMembersWindow. Either outcome ends the
 * list's refresh. A non-null response's users are added to the window's adapter and also stored
 * through MesDBUserManager.
 */
package com.game.hl.activity.groupchat;

import com.game.hl.callback.ResponseCallback;
import com.game.hl.database.MesDBUserManager;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.GetManyUserBaseInfoResp;

import org.json.JSONObject;

final class OnlineMembersCallback implements ResponseCallback {
    private OnlineMembersWindow window;

    OnlineMembersCallback(OnlineMembersWindow window) {
        this.window = window;
    }

    /**
     * On failure the list keeps its current rows, and only the spinner stops.
     */
    public final void onFailure(JSONObject object) {
        this.window.listView.onRefreshComplete();
    }

    /**
     * onRefreshComplete() runs on both paths, so it runs even when the response is null.
     */
    public final void onFinish(BaseResponseBean bean, String message) {
        this.window.listView.onRefreshComplete();
        if(bean != null) {
            GetManyUserBaseInfoResp resp = (GetManyUserBaseInfoResp)bean;
            this.window.adapter.addUsers(resp.data);
            MesDBUserManager.getInstance().cacheUserInfo(resp.data);
        }

    }
}
