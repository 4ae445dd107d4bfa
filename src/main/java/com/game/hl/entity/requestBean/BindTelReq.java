/*
 * Binds a phone number by POSTing tel, code and passwd to "user/bindTel", each passed through
 * unchanged.
 */
package com.game.hl.entity.requestBean;

public class BindTelReq extends BaseRequestBean {

    public BindTelReq(String tel, String code, String passwd) {
        params.put("tel", tel);
        params.put("code", code);
        params.put("passwd", passwd);
        faceId = "user/bindTel";
        requestType = "post";
    }
}
