/*
 * Builds the contacts/del post request for a batch of stored contacts. Each DBContact becomes a
 * DelContact. JSONBeanUtil turns the whole list into one JSON string, which is sent as the single
 * cids parameter.
 */
package com.game.hl.entity.requestBean;

import com.game.hl.database.DBContact;
import com.game.hl.utils.JSONBeanUtil;
import com.game.hl.utils.MesUtils;

import java.util.ArrayList;

public class ContactDeleteReq extends BaseRequestBean {

    public ContactDeleteReq(ArrayList<DBContact> ids) {
        ArrayList<DelContact> list = new ArrayList<>();
        // Makes one entry per contact and keeps the input order. An empty input still produces a
        // cids value, built from an empty list.
        for (DBContact contact : ids) {
            DelContact bean = new DelContact();
            bean.uid = contact.userId;
            // When MesUtils.isStringEmptyWithZero accepts rId, that entry's rid stays null.
            if (!MesUtils.isStringEmptyWithZero(contact.rId)) {
                bean.rid = contact.rId;
            }
            list.add(bean);
        }
        String jsonBean = JSONBeanUtil.getJsonFromObject(list);
        params.put("cids", jsonBean);
        faceId = "contacts/del";
        requestType = "post";
    }
}
