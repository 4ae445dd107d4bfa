/*
 * Click handler for the complaint submit button. It checks that a complaint type was chosen, then
 * sends a ComplainReq built from the activity's type and target and passes the reply to
 * ComplainResultCallback.
 */
package com.game.hl.activity.chat;

import android.view.View;
import android.widget.Toast;

import com.game.hl.entity.reponseBean.ComplainResp;
import com.game.hl.entity.requestBean.ComplainReq;
import com.game.hl.chatpay.ApiClient;

final class ComplainSubmitListener implements View.OnClickListener {

    final ComplainActivity activity;

    ComplainSubmitListener(ComplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // A type of 0 means nothing was picked, so the user is prompted and no request is sent.
        if (activity.complainType == 0) {
            Toast.makeText(activity, "请选择举报类型", Toast.LENGTH_SHORT)
                    .show();
        } else {
            // Hidden again in ComplainResultCallback on either outcome.
            activity.showProgressHUD("");
            ApiClient.getInstance().send(activity,
                    new ComplainReq(activity.complainType, activity.targetId),
                    ComplainResp.class, new ComplainResultCallback(this));
        }
    }
}
