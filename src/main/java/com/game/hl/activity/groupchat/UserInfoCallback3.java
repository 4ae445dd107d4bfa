/*
 * Handles the reply to a batch user-info request. Each returned UserBaseInfo is stored through
 * MesDBUserManager, then RefreshRunnable is posted to the adapter's activity on the UI thread so
 * rows redraw with the cached data. Failures are ignored, a reply with null data skips both
 * caching and refresh, and exceptions during caching are printed.
 */
package com.game.hl.activity.groupchat;

import com.game.hl.callback.ResponseCallback;
import com.game.hl.database.MesDBUserManager;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.GetManyUserBaseInfoResp;
import com.game.hl.entity.reponseBean.UserBaseInfo;

import org.json.JSONObject;

/**
 * 获取用户信息缓存后刷新显示的回调函数
 *
 */
final class UserInfoCallback3 implements ResponseCallback {

    private ChatMessageAdapter adapter;

    UserInfoCallback3(ChatMessageAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final void onFailure(JSONObject jsonObject) {

    }

    @Override
    public final void onFinish(BaseResponseBean response, String responseBody) {
        GetManyUserBaseInfoResp resp = (GetManyUserBaseInfoResp) response;
        if (resp.data != null) {
            try {
                MesDBUserManager userDB = MesDBUserManager.getInstance();
                for (UserBaseInfo userInfo : resp.data) {
                    userDB.cacheUserInfo(userInfo);
                }
                adapter.activity.runOnUiThread(new RefreshRunnable(adapter));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
