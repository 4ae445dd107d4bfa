/*
 * Builds the ChatRooms/createRoom post request, sending the name as title and the photo as the
 * uploaded file img.
 */
package com.game.hl.entity.requestBean;

import java.io.File;

public class ChatRoomCreateReq extends BaseRequestBean {

    public ChatRoomCreateReq(String name, File photo) {
        params.put("title", name);
        fileParams.put("img", photo);
        faceId = "ChatRooms/createRoom";
        requestType = "post";
    }
}
