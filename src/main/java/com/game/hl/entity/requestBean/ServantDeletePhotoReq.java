/*
 * Deletes one photo by POSTing its photo_id to "servant/delPhoto".
 */
package com.game.hl.entity.requestBean;

public class ServantDeletePhotoReq extends BaseRequestBean {

    public ServantDeletePhotoReq(String photoId) {
        params.put("photo_id", photoId);
        faceId = "servant/delPhoto";
        requestType = "post";
    }
}
