/*
 * Builds the user/telReg post request, sending the phone number as tel, the code as code and the
 * chosen password as passwd.
 */
package com.game.hl.entity.requestBean;

public class RegiestReq extends BaseRequestBean {
    public RegiestReq(String account, String code, String newPWD) {
        params.put("tel", account);
        params.put("code", code);
        params.put("passwd", newPWD);
        faceId = "user/telReg";
        requestType = "post";
    }
}
