/*
 * Builds the user/wealthrecordlog get request, sending the page and size strings unchanged.
 */
package com.game.hl.entity.requestBean;

public class WealthRecordLogReq extends BaseRequestBean {
    public WealthRecordLogReq(String page, String size) {
        params.put("page", page);
        params.put("size", size);
        faceId = "user/wealthrecordlog";
        requestType = "get";
    }
}
