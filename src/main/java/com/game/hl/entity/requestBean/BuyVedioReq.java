/*
 * POSTs sid and the video id, under the key video_id, to "user/buyVideo".
 */
package com.game.hl.entity.requestBean;

public class BuyVedioReq extends BaseRequestBean {

    public BuyVedioReq(String sid, String videoId) {
        params.put("sid", sid);
        params.put("video_id", videoId);
        faceId = "user/buyVideo";
        requestType = "post";
    }
}
