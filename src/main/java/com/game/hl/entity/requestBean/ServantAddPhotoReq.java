/*
 * Uploads a photo as two files, img and its thumb, plus the type, in one POST to
 * "servant/addPhoto".
 */
package com.game.hl.entity.requestBean;

import java.io.File;

public class ServantAddPhotoReq extends BaseRequestBean {

    public ServantAddPhotoReq(String type, File img, File thumb) {
        params.put("type", type);
        fileParams.put("img", img);
        fileParams.put("thumb", thumb);
        faceId = "servant/addPhoto";
        requestType = "post";
    }
}
