/*
 * Handles the server reply to buying one video on the servant profile screen, with the video
 * identified by sid and videoId. The HUD is always hidden first. Code 200 shows a success toast,
 * stores the remaining coins as the user's wealth, and saves the matching local Video row as seen
 * with a fixed cover image. Code 201 opens the recharge screen; other codes and a null response do
 * nothing more.
 */
package com.game.hl.activity.servant;

import com.game.hl.activity.base.BaseActivity;
import com.game.hl.activity.recharge.RechargeLauncher;
import com.game.hl.callback.ResponseCallback;
import com.game.hl.entity.Video;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.BuyVedioResp;
import com.game.hl.session.UserSession;
import com.game.hl.utils.MesUtils;
import com.orm.query.Select;

import org.json.JSONObject;

final class VideoBuyCallback implements ResponseCallback {
    private String sid;
    private String videoId;

    private ServantInfoActivity activity;

    VideoBuyCallback(ServantInfoActivity activity, String sid, String videoId) {
        this.activity = activity;
        this.sid = sid;
        this.videoId = videoId;
    }

    @Override
    public final void onFailure(JSONObject result) {
        activity.dissmisProgressHUD();
        MesUtils.showToast(BaseActivity.mContext, "购买失败");
    }

    @Override
    public final void onFinish(BaseResponseBean res, String resultString) {
        activity.dissmisProgressHUD();
        if (res != null) {
            BuyVedioResp br = (BuyVedioResp) res;
            if (br.code.equals("200")) {
                MesUtils.showToast(BaseActivity.mContext, "购买成功");
                UserSession.getInstance().setWealth(String.valueOf(br.data.lastCoin));
                // Looks up the single stored Video row that matches both sid and video_id.
                Video video = (Video) new Select().from(Video.class).where("sid = ?", sid).and("video_id = ?", videoId).executeSingle();
                video.setIsSee("1");
                video.setImg("http://media.example/upload/video/default_pay.jpg");
                video.save();
            } else if (br.code.equals("201")) {
                RechargeLauncher.launchRecharge(BaseActivity.mContext, "看视频");
            }
        }
    }
}
