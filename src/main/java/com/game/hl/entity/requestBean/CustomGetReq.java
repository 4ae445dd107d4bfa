/*
 * Builds a request marked as a get, and requestType is the only field it sets.
 */
package com.game.hl.entity.requestBean;

public class CustomGetReq extends BaseRequestBean {


    public CustomGetReq(String urlStr) {
        requestType = "get";
    }
}
