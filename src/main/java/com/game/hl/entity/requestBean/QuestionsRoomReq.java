/*
 * Builds the system/chatQuestions get request, which carries only the time value.
 */
package com.game.hl.entity.requestBean;

public class QuestionsRoomReq extends BaseRequestBean {

    public QuestionsRoomReq(String time) {
        params.put("time", time);
        faceId = "system/chatQuestions";
        requestType = "get";
    }
}
