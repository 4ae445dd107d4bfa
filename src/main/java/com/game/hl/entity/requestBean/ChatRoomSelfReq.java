/*
 * Builds a get request for ChatRooms/myRoom that carries no parameters.
 */
package com.game.hl.entity.requestBean;

public class ChatRoomSelfReq extends BaseRequestBean {
    public ChatRoomSelfReq() {
        faceId = "ChatRooms/myRoom";
        requestType = "get";
    }
}
