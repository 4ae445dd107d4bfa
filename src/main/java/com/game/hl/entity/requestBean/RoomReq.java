/*
 * Builds the chat/fastAply post request, sending pid, sex and the question text as given.
 */
package com.game.hl.entity.requestBean;

public class RoomReq extends BaseRequestBean {

    /**
     * 快速申请
     */
    public RoomReq(String pid, String sex, String question) {
        params.put("pid", pid);
        params.put("sex", sex);
        params.put("question", question);
        faceId = "chat/fastAply";
        requestType = "post";
    }
}
