/*
 * Builds the contacts/add post request, with the other user's id as cid and an optional chat room
 * id.
 */
package com.game.hl.entity.requestBean;

import com.game.hl.utils.MesUtils;

public class ContactAddReq extends BaseRequestBean {

    /**
     * @param user 对方用户Id
     * @param rid 聊天室id
     */
    public ContactAddReq(String user, String rid) {
        params.put("cid", user);
        // rid is left out whenever MesUtils.isStringEmptyWithZero accepts it, and then the server
        // gets only cid.
        if (!MesUtils.isStringEmptyWithZero(rid)) {
            params.put("rid", rid);
        }
        faceId = "contacts/add";
        requestType = "post";
    }
}
