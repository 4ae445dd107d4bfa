/*
 * Builds the chat/freetime post request. cid is sent under the key uid, and rid is added only when
 * non-null.
 */
package com.game.hl.entity.requestBean;

public class GiveFreeTimeReq extends BaseRequestBean {

    public GiveFreeTimeReq(String cid, String rid) {
        params.put("uid", cid);
        if (rid != null) {
            params.put("rid", rid);
        }
        faceId = "chat/freetime";
        requestType = "post";
    }
}
