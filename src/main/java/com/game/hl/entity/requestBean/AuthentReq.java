/*
 * Builds a get request for Apply/auth that carries no parameters.
 */
package com.game.hl.entity.requestBean;

public class AuthentReq extends BaseRequestBean {

    public AuthentReq() {
        faceId = "Apply/auth";
        requestType = "get";
    }
}
