/*
 * Rates a chat order by POSTing its order_id, level and written content to "chat/assess".
 */
package com.game.hl.entity.requestBean;

public class ChatAssessReq extends BaseRequestBean {

    public ChatAssessReq(String orderId, String level, String content) {
        params.put("order_id", orderId);
        params.put("level", level);
        params.put("content", content);
        faceId = "chat/assess";
        requestType = "post";
    }
}
