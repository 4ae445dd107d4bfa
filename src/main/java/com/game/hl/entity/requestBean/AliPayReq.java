/*
 * Builds the userPay/aliPay post request from an order id, with appenv always set to "android".
 */
package com.game.hl.entity.requestBean;

public class AliPayReq extends BaseRequestBean {

    public AliPayReq(String orderid){
        params.put("orderId", orderid);
        params.put("appenv", "android");
        faceId = "userPay/aliPay";
        requestType = "post";
    }
}
