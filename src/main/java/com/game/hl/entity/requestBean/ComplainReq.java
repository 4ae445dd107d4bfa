/*
 * Builds the chat/complain post request from the complaint type, the target uid and the sender's
 * user_type, which is read from the current UserSession.
 */
package com.game.hl.entity.requestBean;

import com.game.hl.session.UserSession;

public class ComplainReq extends BaseRequestBean {

    public ComplainReq(int type, String uid) {
        params.put("type", "" + type);
        //用户类型(数字）1用户，2主播
        int user_type = 1;
        // Needs a logged-in session whose loginData.user_type is non-null. Only the exact string
        // "2" gives 2, and any other value keeps 1.
        if (UserSession.getInstance().loginData.user_type.equals("2")) {
            user_type = 2;
        }
        params.put("user_type", "" + user_type);

        params.put("uid", uid);
        faceId = "chat/complain";
        requestType = "post";
    }
}
