/*
 * Builds the POST to "servant/updateInfo". putIfGiven maps each string argument to a server key
 * such as user_nname or online_state, and head goes in fileParams as user_head so it is uploaded
 * as a file. Passing only sign as non-null, for example, yields a request holding just the sign
 * key.
 */
package com.game.hl.entity.requestBean;

import java.io.File;

/**
 * Updates the servant's own profile; a null argument leaves that field out (unchanged).
 */
public class UpdateServantReq extends BaseRequestBean {

    public UpdateServantReq(String nickName, File head, String location, String sex,
            String birthday, String profession, String label, String qq, String onlineState,
            String tel, String sign) {
        putIfGiven("user_nname", nickName);
        if (head != null) {
            fileParams.put("user_head", head);
        }
        putIfGiven("location", location);
        putIfGiven("sex", sex);
        putIfGiven("birthday", birthday);
        putIfGiven("profession", profession);
        putIfGiven("label", label);
        putIfGiven("qq", qq);
        putIfGiven("online_state", onlineState);
        putIfGiven("tel", tel);
        putIfGiven("sign", sign);
        faceId = "servant/updateInfo";
        requestType = "post";
    }

    /**
     * Only null is skipped: an empty string is still put into params and sent.
     */
    private void putIfGiven(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }
}
