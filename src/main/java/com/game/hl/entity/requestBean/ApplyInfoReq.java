/*
 * Asks for "servant/applyInfo" by GET, with no parameters.
 */
package com.game.hl.entity.requestBean;

public class ApplyInfoReq extends BaseRequestBean {

    public ApplyInfoReq() {
        faceId = "servant/applyInfo";
        requestType = "get";
    }
}
