/*
 * POSTs sid and the photo id, under the key photo_id, to "user/buyPhoto".
 */
package com.game.hl.entity.requestBean;

public class BuyPhotoReq extends BaseRequestBean {

    public BuyPhotoReq(String sid, String photoId) {
        params.put("sid", sid);
        params.put("photo_id", photoId);
        faceId = "user/buyPhoto";
        requestType = "post";
    }
}
