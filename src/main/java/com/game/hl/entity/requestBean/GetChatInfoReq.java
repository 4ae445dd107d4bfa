/*
 * Builds the chat/info get request. cid is sent under the key sid, and rid is sent only when
 * non-null.
 */
package com.game.hl.entity.requestBean;

public class GetChatInfoReq extends BaseRequestBean {

    public GetChatInfoReq(String cid, String rid) {
        params.put("sid", cid);
        if (rid != null) {
            params.put("rid", rid);
        }
        faceId = "chat/info";
        requestType = "get";
    }
}
