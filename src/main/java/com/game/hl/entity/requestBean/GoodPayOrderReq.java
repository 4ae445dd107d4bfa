/*
 * Builds the userPay/order post request for the good named by good_id.
 */
package com.game.hl.entity.requestBean;

public class GoodPayOrderReq extends BaseRequestBean {

    public GoodPayOrderReq(String goodId) {
        params.put("good_id", goodId);
        faceId = "userPay/order";
        requestType = "post";
    }

}
