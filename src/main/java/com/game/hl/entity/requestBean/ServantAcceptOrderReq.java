/*
 * Accepts a chat order as servant by POSTing its order_id to "chat/servantAcceptOrder".
 */
package com.game.hl.entity.requestBean;

public class ServantAcceptOrderReq extends BaseRequestBean {

    public ServantAcceptOrderReq(String orderId) {
        params.put("order_id", orderId);
        faceId = "chat/servantAcceptOrder";
        requestType = "post";
    }
}
