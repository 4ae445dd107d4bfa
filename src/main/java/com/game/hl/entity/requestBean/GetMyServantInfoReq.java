/*
 * Builds a get request for servant/myInfo that carries no parameters.
 */
package com.game.hl.entity.requestBean;

public class GetMyServantInfoReq extends BaseRequestBean {

    public GetMyServantInfoReq() {
        faceId = "servant/myInfo";
        requestType = "get";
    }
}
