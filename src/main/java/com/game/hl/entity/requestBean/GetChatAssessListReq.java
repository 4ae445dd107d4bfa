package com.game.hl.entity.requestBean;

public class GetChatAssessListReq extends BaseRequestBean {

    public GetChatAssessListReq(String type, String page, String size) {
        // type: "1" assessments as a user, "2" as a servant.
        params.put("type", type);
        params.put("page", page);
        params.put("size", size);
        faceId = "chat/assessList";
        requestType = "get";
    }
}
