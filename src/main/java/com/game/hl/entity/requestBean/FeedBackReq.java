/*
 * POSTs the feedback text to "system/feedback" under the key content.
 */
package com.game.hl.entity.requestBean;

public class FeedBackReq extends BaseRequestBean {

    public FeedBackReq(String content) {
        params.put("content", content);
        faceId = "system/feedback";
        requestType = "post";
    }
}
