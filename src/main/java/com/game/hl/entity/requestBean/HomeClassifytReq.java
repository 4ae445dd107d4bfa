/*
 * Builds a get request for Square/classify that carries no parameters.
 */
package com.game.hl.entity.requestBean;

public class HomeClassifytReq extends BaseRequestBean {

    public HomeClassifytReq() {
        faceId = "Square/classify";
        requestType = "get";
    }
}
