/*
 * Response callback that ignores both success and failure, used where a request's result is not
 * needed, such as the kick-off request in MicSeatManager.
 */
package com.game.hl.activity.groupchat.room;

import com.game.hl.callback.ResponseCallback;
import com.game.hl.entity.reponseBean.BaseResponseBean;

import org.json.JSONObject;

final class EmptyHttpCallback implements ResponseCallback {

    public final void onFailure(JSONObject error) {
    }

    public final void onFinish(BaseResponseBean response, String responseStr) {
    }
}
