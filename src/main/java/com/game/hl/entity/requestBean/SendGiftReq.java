/*
 * POSTs uid and gid to "chat/sendGift", both passed through unchanged.
 */
package com.game.hl.entity.requestBean;

public class SendGiftReq extends BaseRequestBean {

    public SendGiftReq(String uid, String gid) {
        params.put("uid", uid);
        params.put("gid", gid);
        faceId = "chat/sendGift";
        requestType = "post";
    }
}
