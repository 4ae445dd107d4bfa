/*
 * Builds the ChatRooms/recordList get request for a single room, identified by roomId.
 */
package com.game.hl.entity.requestBean;

public class ChatRoomDownloadMsgReq extends BaseRequestBean {

    public ChatRoomDownloadMsgReq(String roomId) {
        params.put("roomId", roomId);

        faceId = "ChatRooms/recordList";
        requestType = "get";
    }
}
