/*
 * Builds the ChatRooms/updateRoom post request with a new title and an optional replacement image.
 */
package com.game.hl.entity.requestBean;

import java.io.File;

public class ChatRoomUpdateReq extends BaseRequestBean {

    public ChatRoomUpdateReq(String name, File photo) {
        params.put("title", name);
        // A null photo leaves img out, so only the title is sent.
        if (photo != null) {
            fileParams.put("img", photo);
        }
        faceId = "ChatRooms/updateRoom";
        requestType = "post";
    }
}
