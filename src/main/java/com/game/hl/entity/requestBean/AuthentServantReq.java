/*
 * Builds a get request for Apply/getAuthInfo that carries no parameters.
 */
package com.game.hl.entity.requestBean;

public class AuthentServantReq extends BaseRequestBean {

    public AuthentServantReq() {
        faceId = "Apply/getAuthInfo";
        requestType = "get";
    }
}
