/*
 * Builds the ChatRooms/delMember get request, which names the room and the uid of the member to
 * remove.
 */
package com.game.hl.entity.requestBean;

public class KickOffReq extends BaseRequestBean {

    public KickOffReq(String roomId, String uid) {
        params.put("roomId", roomId);
        params.put("uid", uid);
        faceId = "ChatRooms/delMember";

        requestType = "get";
    }
}
