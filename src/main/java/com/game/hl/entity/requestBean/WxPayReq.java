/*
 * POSTs the chosen good_id to "userPay/wxPay", always tagged with appenv "android".
 */
package com.game.hl.entity.requestBean;

public class WxPayReq extends BaseRequestBean {

    public WxPayReq(String goodId) {
        params.put("good_id", goodId);
        params.put("appenv", "android");
        faceId = "userPay/wxPay";
        requestType = "post";
    }
}
