/*
 * Builds the user/modifypwd post request.
 */
package com.game.hl.entity.requestBean;

public class ModifyPwdReq extends BaseRequestBean {
    /**
     * The first argument is the new password and the second is the old one, the reverse of the
     * order in which they are put into params.
     */
    public ModifyPwdReq(String new_pwd, String old_pwd) {
        params.put("oldPasswd", old_pwd);
        params.put("newPasswd", new_pwd);
        faceId = "user/modifypwd";
        requestType = "post";
    }
}
