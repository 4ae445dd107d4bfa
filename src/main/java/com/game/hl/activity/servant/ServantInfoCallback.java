/*
 * Receives the reply to the servant profile request for ServantInfoActivity. On success it stores
 * the returned ServantInfo on the activity, caches it through MesDBUserManager and renders it. On
 * a network failure it shows a toast. The progress HUD is hidden in both cases, and a null
 * response changes nothing else.
 */
package com.game.hl.activity.servant;

import android.widget.Toast;

import com.game.hl.activity.base.BaseActivity;
import com.game.hl.callback.ResponseCallback;
import com.game.hl.database.MesDBUserManager;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.ServantInfoResp;

import org.json.JSONObject;

final class ServantInfoCallback implements ResponseCallback {
    private ServantInfoActivity activity;

    ServantInfoCallback(ServantInfoActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onFailure(JSONObject result) {
        Toast.makeText(BaseActivity.mContext, "网络加载失败", Toast.LENGTH_SHORT).show();
        activity.dissmisProgressHUD();
    }

    @Override
    public final void onFinish(BaseResponseBean res, String resultString) {
        activity.dissmisProgressHUD();
        if (res != null) {
            ServantInfoResp rs = (ServantInfoResp) res;
            activity.servantInfo = rs.data;
            MesDBUserManager.getInstance().cacheGirlInfo(activity.servantInfo);
            activity.renderServant(activity.servantInfo);
        }
    }
}
