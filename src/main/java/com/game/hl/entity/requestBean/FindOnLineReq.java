/*
 * Builds the ChatRooms/roomList get request for one page, with page and size both turned into
 * decimal strings.
 */
package com.game.hl.entity.requestBean;

public class FindOnLineReq extends BaseRequestBean {



    public FindOnLineReq(int page, int size) {
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(size));
        faceId = "ChatRooms/roomList";
        requestType = "get";
    }
}
