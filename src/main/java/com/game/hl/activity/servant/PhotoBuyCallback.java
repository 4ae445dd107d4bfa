/*
 * Handles the server reply to buying one DBPhoto on the servant profile screen, and every path
 * hides the progress HUD. Code 200 shows a success toast and hands the photo and BuyPhotoResp to
 * ServantInfoActivity.onPhotoBought. Code 201 opens the recharge screen with a label. Any other
 * code, a null response or a network failure shows the same failure toast.
 */
package com.game.hl.activity.servant;

import com.game.hl.activity.base.BaseActivity;
import com.game.hl.activity.recharge.RechargeLauncher;
import com.game.hl.callback.ResponseCallback;
import com.game.hl.database.DBPhoto;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.BuyPhotoResp;
import com.game.hl.utils.MesUtils;

import org.json.JSONObject;

final class PhotoBuyCallback implements ResponseCallback {
    private ServantInfoActivity activity;
    private DBPhoto photo;

    PhotoBuyCallback(ServantInfoActivity activity, DBPhoto photo) {
        this.activity = activity;
        this.photo = photo;
    }

    @Override
    public final void onFailure(JSONObject result) {
        activity.dissmisProgressHUD();
        MesUtils.showToast(BaseActivity.mContext, "购买失败");
    }

    @Override
    public final void onFinish(BaseResponseBean res, String resultString) {
        if (res != null) {
            BuyPhotoResp br = (BuyPhotoResp) res;
            if (br.code.equals("200")) {
                activity.dissmisProgressHUD();
                MesUtils.showToast(BaseActivity.mContext, "购买成功");
                ServantInfoActivity.onPhotoBought(activity, photo, br);
            } else if (br.code.equals("201")) {
                activity.dissmisProgressHUD();
                RechargeLauncher.launchRecharge(BaseActivity.mContext, "看相册");
            } else {
                activity.dissmisProgressHUD();
                MesUtils.showToast(BaseActivity.mContext, "购买失败");
            }
        } else {
            activity.dissmisProgressHUD();
            MesUtils.showToast(BaseActivity.mContext, "购买失败");
        }
    }
}
