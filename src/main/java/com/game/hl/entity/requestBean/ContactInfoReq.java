/*
 * Builds the contact/info get request for the given sid.
 */
package com.game.hl.entity.requestBean;

public class ContactInfoReq extends BaseRequestBean {

    public ContactInfoReq(String sid) {
        params.put("sid", sid);
        faceId = "contact/info";
        requestType = "get";
    }
}
