package com.game.hl.entity.requestBean;

public class ConfigReq extends BaseRequestBean {

    public ConfigReq(String goodTime, String labelTime, String propTime) {
        // Times of the cached good, label and prop lists ("0" = send all).
        params.put("good_time", goodTime);
        params.put("label_time", labelTime);
        params.put("prop_time", propTime);
        faceId = "system/config";
        requestType = "get";
    }
}
