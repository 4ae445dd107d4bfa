/*
 * Receives the server reply to a contact deletion that ContactsActivity sent. It tells the
 * activity to update or to renew its token, or it shows a toast.
 */
package com.game.hl.activity.chatlist;

import com.game.hl.activity.base.BaseActivity;
import com.game.hl.callback.ResponseCallback;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.ContactDeleteResp;
import com.game.hl.utils.MesUtils;

import org.json.JSONObject;

/**
 * Handles the reply to a contact deletion. Only code "200" leaves edit mode. A null reply is
 * ignored, and onFailure shows a failure message.
 */
final class ContactDeleteListener implements ResponseCallback {

    private ContactsActivity activity;

    ContactDeleteListener(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinish(BaseResponseBean resp, String url) {
        if (resp != null) {
            // The reply is cast to ContactDeleteResp, so this callback must only be passed with
            // that response class.
            ContactDeleteResp deleteResp = (ContactDeleteResp) resp;
            if (deleteResp.code.equals("200")) {
                activity.onContactsDeleted();
                MesUtils.showToast(BaseActivity.mContext, "操作成功！");
            } else if (deleteResp.code.equals("401")) {
                // Code "401" goes to the activity's token error handling and shows no toast.
                activity.requsetTokenError();
            } else {
                // Any other code shows the server's own message.
                MesUtils.showToast(BaseActivity.mContext, deleteResp.msg);
            }
        }
    }

    @Override
    public final void onFailure(JSONObject error) {
        MesUtils.showToast(BaseActivity.mContext, "操作失败！");
    }
}
