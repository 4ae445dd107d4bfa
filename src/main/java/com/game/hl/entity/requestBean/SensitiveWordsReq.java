/*
 * GETs "system/sensitiveWords", passing uptime through as the only parameter.
 */
package com.game.hl.entity.requestBean;

public class SensitiveWordsReq extends BaseRequestBean {

    public SensitiveWordsReq(String uptime) {
        params.put("uptime", uptime);
        faceId = "system/sensitiveWords";
        requestType = "get";
    }
}
