/*
 * Builds a get request for Apply/getBaseInfo that carries no parameters.
 */
package com.game.hl.entity.requestBean;

public class AuthentBasicInfoReq extends BaseRequestBean {

    public AuthentBasicInfoReq() {
        faceId = "Apply/getBaseInfo";
        requestType = "get";
    }
}
