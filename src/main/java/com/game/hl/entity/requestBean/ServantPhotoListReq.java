/*
 * GETs one page of the photo list from "servant/photoList", with page and size given as strings.
 */
package com.game.hl.entity.requestBean;

public class ServantPhotoListReq extends BaseRequestBean {

    public ServantPhotoListReq(String page, String size) {
        params.put("page", page);
        params.put("size", size);
        faceId = "servant/photoList";
        requestType = "get";
    }
}
