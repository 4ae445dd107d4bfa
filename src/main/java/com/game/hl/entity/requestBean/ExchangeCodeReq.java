/*
 * POSTs the given code to "user/exchangeCode" under the key code.
 */
package com.game.hl.entity.requestBean;

public class ExchangeCodeReq extends BaseRequestBean {

    public ExchangeCodeReq(String code) {
        params.put("code", code);
        faceId = "user/exchangeCode";
        requestType = "post";
    }
}
