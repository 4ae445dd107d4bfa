package com.game.hl.callback;

import com.game.hl.entity.reponseBean.BaseResponseBean;

import org.json.JSONObject;

public interface ResponseCallback {

    /**
     * Called with the parsed response bean and its raw JSON.
     *
     * @param response base response bean.
     */
    void onFinish(BaseResponseBean response, String json);

    /**
     * The argument may be null; ApiResponseHandler always passes null here.
     */
    void onFailure(JSONObject jsonObject);
}
