/*
 * POSTs cid, byname and remark to "contacts/update"; unlike the profile updates, each goes into
 * params even when null.
 */
package com.game.hl.entity.requestBean;

public class UpdateContactReq extends BaseRequestBean {

    public UpdateContactReq(String cid, String byname, String remark) {
        params.put("cid", cid);
        params.put("byname", byname);
        params.put("remark", remark);
        faceId = "contacts/update";
        requestType = "post";
    }
}
