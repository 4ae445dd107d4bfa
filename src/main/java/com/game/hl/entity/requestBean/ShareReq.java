/*
 * Builds the Share/url get request. uid is sent as cid, and type and way are sent as decimal
 * strings, so 2 becomes "2".
 */
package com.game.hl.entity.requestBean;

public class ShareReq extends BaseRequestBean {

    public ShareReq(String uid, int type, int way) {
        params.put("cid", uid);
        params.put("type", String.valueOf(type));
        params.put("way", String.valueOf(way));
        faceId = "Share/url";
        requestType = "get";
    }
}
