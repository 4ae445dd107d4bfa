/*
 * Handles the reply to an online-state change started by ServantOrderFragment.updateOnlineState.
 * Only on code "200" does it write the requested state into the session profile, save the profile
 * and refresh the main screen's profile tab. A failure shows a toast instead, and both the failure
 * and finish paths close the progress dialog.
 */
package com.game.hl.activity.order;

import com.game.hl.HaiLiaoApplication;
import com.game.hl.R;
import com.game.hl.activity.home.MainActivity;
import com.game.hl.callback.ResponseCallback;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.UpdateUserInfoResp;
import com.game.hl.session.UserSession;
import com.game.hl.utils.MesUtils;

import org.json.JSONObject;

final class OnlineStateCallback implements ResponseCallback
{
    private ServantOrderFragment fragment;
    private String state;

    OnlineStateCallback(ServantOrderFragment fragment,
            String state)
    {
        this.fragment = fragment;
        this.state = state;
    }

    @Override
    public final void onFailure(JSONObject json)
    {
        MesUtils.showToast(fragment.getActivity(), R.string.modify_fail);
        ServantOrderFragment.dismissProgress();
    }

    @Override
    public final void onFinish(BaseResponseBean bean,
            String responseString)
    {
        ServantOrderFragment.dismissProgress();

        if (bean != null)
        {
            UpdateUserInfoResp resp = (UpdateUserInfoResp) bean;
            if (resp.code.equals("200"))
            {
                MesUtils.showToast(fragment.getActivity(), "更改状态成功");
                // The new state comes from the constructor, not from the reply, and it is stored
                // only after the server confirms the change.
                UserSession.getInstance().profile.servantInfo.online_state = state;
                UserSession.getInstance().profile
                        .saveInfo();
                HaiLiaoApplication.getInstance()
                        .getMainActivity();
                MainActivity.refreshProfileTab();
            }
        }
    }
}
