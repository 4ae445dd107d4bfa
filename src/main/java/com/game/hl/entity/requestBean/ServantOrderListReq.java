/*
 * Builds the chat/servantOrderList get request for one page, passing size through as given.
 */
package com.game.hl.entity.requestBean;

public class ServantOrderListReq extends BaseRequestBean {

    public ServantOrderListReq(int page, String size) {
        params.put("page", String.valueOf(page));
        params.put("size", size);
        faceId = "chat/servantOrderList";
        requestType = "get";
    }
}
