/*
 * GETs "servant/info" for the user given as uid.
 */
package com.game.hl.entity.requestBean;

public class ServantInfoReq extends BaseRequestBean {

    public ServantInfoReq(String uid) {
        params.put("uid", uid);
        faceId = "servant/info";
        requestType = "get";
    }
}
