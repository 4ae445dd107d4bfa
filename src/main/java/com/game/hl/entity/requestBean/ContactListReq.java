/*
 * Builds the contacts/mylist get request for one page. page is turned into text, so 2 becomes "2",
 * and size is sent as given.
 */
package com.game.hl.entity.requestBean;

public class ContactListReq extends BaseRequestBean {

    public ContactListReq(int page, String size) {
        params.put("page", String.valueOf(page));
        params.put("size", size);
        faceId = "contacts/mylist";
        requestType = "get";
    }
}
