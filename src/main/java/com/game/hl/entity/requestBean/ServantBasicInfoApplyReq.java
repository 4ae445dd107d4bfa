/*
 * Builds Apply/putBaseInfo post requests in two forms. One takes profile fields with an optional
 * head image, and the other takes photos and a thumbnail. Both use the same faceId, and every
 * value is optional, so a call sends only the fields it is given.
 */
package com.game.hl.entity.requestBean;

import com.game.hl.utils.MesUtils;

import java.io.File;

public class ServantBasicInfoApplyReq extends BaseRequestBean {

    public ServantBasicInfoApplyReq(File userHead, String tel, String nName, String birthday, String location, String sex, String sign) {
        if (userHead != null) {
            fileParams.put("user_head", userHead);
        }
        // Text fields are added whenever they are non-null, so an empty string is still sent.
        if (tel != null) {
            params.put("tel", tel);
        }
        if (nName != null) {
            params.put("user_nname", nName);
        }
        if (birthday != null) {
            params.put("birthday", birthday);
        }
        if (location != null) {
            params.put("location", location);
        }
        if (sign != null) {
            params.put("sign", sign);
        }
        // sex is the only field filtered with MesUtils.isStringEmpty, and it is left out when that
        // check accepts it.
        if (!MesUtils.isStringEmpty(sex)) {
            params.put("sex", sex);
        }
        faceId = "Apply/putBaseInfo";
        requestType = "post";
    }

    /**
     * Sends only files, and either may be null. With both null, this constructor adds no
     * parameters.
     */
    public ServantBasicInfoApplyReq(File photos, File thumb) {
        if (photos != null) {
            fileParams.put("photos", photos);
        }
        if (thumb != null) {
            fileParams.put("thumb", thumb);
        }
        faceId = "Apply/putBaseInfo";
        requestType = "post";
    }
}
