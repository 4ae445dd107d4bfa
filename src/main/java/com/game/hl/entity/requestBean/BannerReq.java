/*
 * Builds a get request for system/banner that carries no parameters.
 */
package com.game.hl.entity.requestBean;

public class BannerReq extends BaseRequestBean {

    public BannerReq() {
        faceId = "system/banner";
        requestType = "get";
    }
}
