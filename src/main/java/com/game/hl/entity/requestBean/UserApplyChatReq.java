package com.game.hl.entity.requestBean;

public class UserApplyChatReq extends BaseRequestBean {

    public UserApplyChatReq(String sid, String pid, String open, String rid) {
        params.put("sid", sid);
        params.put("pid", pid);
        // open: "1" new chat, "2" renewal.
        params.put("open", open);
        // rid (chat room) is sent only when given.
        if (rid != null) {
            params.put("rid", rid);
        }
        faceId = "chat/userApply";
        requestType = "post";
    }
}
