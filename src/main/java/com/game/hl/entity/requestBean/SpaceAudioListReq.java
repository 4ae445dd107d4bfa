/*
 * Builds the Space/audioList get request for one user's page. pageSize is sent as size, so page 1
 * with pageSize 20 sends "1" and "20".
 */
package com.game.hl.entity.requestBean;

public class SpaceAudioListReq extends BaseRequestBean {

    public SpaceAudioListReq(String uid, int page, int pageSize) {
        params.put("uid", uid);
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(pageSize));
        faceId = "Space/audioList";
        requestType = "get";
    }
}
