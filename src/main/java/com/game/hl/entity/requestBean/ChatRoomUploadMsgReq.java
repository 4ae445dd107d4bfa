/*
 * Builds the ChatRooms/saveRecord post request, which sends the contents string for one room.
 */
package com.game.hl.entity.requestBean;

public class ChatRoomUploadMsgReq extends BaseRequestBean {
    public ChatRoomUploadMsgReq(String roomId, String data) {
        params.put("roomId", roomId);
        params.put("contents", data);
        faceId = "ChatRooms/saveRecord";
        requestType = "post";
    }
}
