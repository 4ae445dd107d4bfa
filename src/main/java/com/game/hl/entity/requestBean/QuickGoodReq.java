/*
 * Fetches "system/quickGood" by GET, with no parameters.
 */
package com.game.hl.entity.requestBean;

public class QuickGoodReq extends BaseRequestBean {

    public QuickGoodReq() {
        faceId = "system/quickGood";
        requestType = "get";
    }
}
