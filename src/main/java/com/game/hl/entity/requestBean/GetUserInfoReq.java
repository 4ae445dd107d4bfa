/*
 * Builds the user/myInfo get request, sending the given id as uid.
 */
package com.game.hl.entity.requestBean;

public class GetUserInfoReq extends BaseRequestBean {

    public GetUserInfoReq(String id) {
        params.put("uid", id);
        faceId = "user/myInfo";
        requestType = "get";
    }
}
