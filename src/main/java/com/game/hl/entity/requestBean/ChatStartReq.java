/*
 * Builds the chat/servantFirstTalk post request for a user id, adding rid only when it is
 * non-null.
 */
package com.game.hl.entity.requestBean;

public class ChatStartReq extends BaseRequestBean {
    public ChatStartReq(String uid, String rid) {
        params.put("uid", uid);
        if (rid != null) params.put("rid", rid);
        faceId = "chat/servantFirstTalk";
        requestType = "post";
    }
}
