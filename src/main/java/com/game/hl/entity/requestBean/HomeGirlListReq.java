/*
 * Builds the Square/onlineList get request filtered by sex, with a fixed page size of ten; page 1
 * sends page "1" and size "10".
 */
package com.game.hl.entity.requestBean;

public class HomeGirlListReq extends BaseRequestBean {

    public HomeGirlListReq(String sex, int page) {
        params.put("sex", sex);
        params.put("page", String.valueOf(page));
        params.put("size", "10");
        faceId = "Square/onlineList";
        requestType = "get";
    }
}
