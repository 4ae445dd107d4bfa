/*
 * Handles the FM audio list response. Either outcome ends the list's pull-to-refresh. A failure
 * shows a toast, and a non-null response is cast to SpaceAudiolistResp and passed to
 * FMActivity.onAudioListLoaded.
 */
package com.game.hl.activity.groupchat;

import com.game.hl.activity.base.BaseActivity;
import com.game.hl.callback.ResponseCallback;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.SpaceAudiolistResp;
import com.game.hl.utils.MesUtils;

import org.json.JSONObject;

final class FMDataCallback implements ResponseCallback {
    private FMActivity activity;

    FMDataCallback(FMActivity activity) {
        this.activity = activity;
    }

    public final void onFailure(JSONObject object) {
        // onRefreshComplete() runs on both paths, before the null check.
        this.activity.audioListView.onRefreshComplete();
        MesUtils.showToast(BaseActivity.mContext, "\u83B7\u53D6\u6570\u636E\u5931\u8D25");
    }

    public final void onFinish(BaseResponseBean bean, String message) {
        this.activity.audioListView.onRefreshComplete();
        // A null bean loads nothing, but the refresh spinner has already been stopped above.
        if(bean != null) {
            this.activity.onAudioListLoaded((SpaceAudiolistResp)bean);
        }

    }
}
