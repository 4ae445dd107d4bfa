/*
 * POSTs uid and the wealth amount to "chat/redEnvelope", both passed through unchanged.
 */
package com.game.hl.entity.requestBean;

public class RedEnvelopeReq extends BaseRequestBean {

    public RedEnvelopeReq(String uid, String wealth) {
        params.put("uid", uid);
        params.put("wealth", wealth);
        faceId = "chat/redEnvelope";
        requestType = "post";
    }
}
