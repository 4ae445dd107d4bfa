/*
 * Builds the POST to "user/updateInfo". putIfGiven maps each string argument to a server key such
 * as user_nname or online_state, and head goes in fileParams as user_head for upload. Its argument
 * order differs from UpdateServantReq's and it has no qq or tel, so check positions when calling
 * it.
 */
package com.game.hl.entity.requestBean;

import java.io.File;

/**
 * Updates the user's own profile; a null argument leaves that field out (unchanged).
 */
public class UpdateUserInfoReq extends BaseRequestBean {

    public UpdateUserInfoReq(String nickName, String sex, String birthday, String onlineState,
            String sign, String profession, File head, String location, String label) {
        putIfGiven("user_nname", nickName);
        putIfGiven("sex", sex);
        putIfGiven("birthday", birthday);
        putIfGiven("online_state", onlineState);
        putIfGiven("sign", sign);
        putIfGiven("profession", profession);
        if (head != null) {
            fileParams.put("user_head", head);
        }
        putIfGiven("location", location);
        putIfGiven("label", label);
        faceId = "user/updateInfo";
        requestType = "post";
    }

    private void putIfGiven(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }
}
