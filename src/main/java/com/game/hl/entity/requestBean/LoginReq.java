package com.game.hl.entity.requestBean;

/**
 * Phone and password login; the reply is a LoginResp.
 */
public class LoginReq extends BaseRequestBean {

    public LoginReq(String tel, String passwd) {
        params.put("tel", tel);
        params.put("passwd", passwd);
        faceId = "user/telLogin";
        requestType = "post";
    }
}
