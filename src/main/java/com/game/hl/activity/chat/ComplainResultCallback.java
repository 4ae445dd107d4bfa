/*
 * Handles the server's reply to a complaint request sent by ComplainSubmitListener, reaching the
 * screen through that listener's activity field.
 */
package com.game.hl.activity.chat;

import android.widget.Toast;

import com.game.hl.callback.ResponseCallback;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.ComplainResp;

import org.json.JSONObject;

final class ComplainResultCallback implements ResponseCallback {

    private ComplainSubmitListener parent;

    ComplainResultCallback(ComplainSubmitListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onFailure(JSONObject requestData) {
        // The progress indicator shown before the request is hidden on failure and on finish
        // alike.
        parent.activity.dissmisProgressHUD();
        Toast.makeText(parent.activity, "反馈失败", Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public final void onFinish(BaseResponseBean resp,
                               String rawData) {
        parent.activity.dissmisProgressHUD();
        ComplainResp r = (ComplainResp) resp;
        // Only code "200" counts as success and closes the screen. Any other code hides the
        // indicator but leaves the screen open with no message.
        if (r.code.equals("200")) {
            Toast.makeText(parent.activity, "反馈成功",
                    Toast.LENGTH_SHORT).show();
            parent.activity.finish();
        }
    }
}
