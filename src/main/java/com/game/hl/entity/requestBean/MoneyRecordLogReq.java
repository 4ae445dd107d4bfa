/*
 * Builds the servant/wealthrecordlog get request. page and size arrive as strings and are sent
 * unchanged.
 */
package com.game.hl.entity.requestBean;

public class MoneyRecordLogReq extends BaseRequestBean {
    public MoneyRecordLogReq(String page, String size) {
        params.put("page", page);
        params.put("size", size);
        faceId = "servant/wealthrecordlog";
        requestType = "get";
    }
}
