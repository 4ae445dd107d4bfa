/*
 * Fetches the base info of several users with one GET to "user/baseInfoList", all ids in a single
 * parameter.
 */
package com.game.hl.entity.requestBean;

public class GetManyUserBaseInfoReq extends BaseRequestBean {

    public GetManyUserBaseInfoReq(String uids) {
        // uids: comma-separated user ids.
        params.put("uids", uids);
        faceId = "user/baseInfoList";
        requestType = "get";
    }
}
