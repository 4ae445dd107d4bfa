/*
 * Builds the system/questions get request with a time value, plus a type when it is non-null.
 */
package com.game.hl.entity.requestBean;

public class QuestionsReq extends BaseRequestBean {

    public QuestionsReq(String time, String type) {
        params.put("time", time);
        if (type != null) params.put("type", type);
        faceId = "system/questions";
        requestType = "get";
    }
}
