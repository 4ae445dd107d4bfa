/*
 * Ends the session on the server with a parameterless POST to "user/logout".
 */
package com.game.hl.entity.requestBean;

public class LogoutReq extends BaseRequestBean {

    public LogoutReq() {
        faceId = "user/logout";
        requestType = "post";
    }
}
