/*
 * Builds the tel/sendCode post request for the given phone number.
 */
package com.game.hl.entity.requestBean;

public class SendCodeReq extends BaseRequestBean {
    public SendCodeReq(String phoneNum) {
        params.put("tel", phoneNum);
        faceId = "tel/sendCode";
        requestType = "post";
    }
}
