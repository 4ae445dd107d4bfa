/*
 * Photo upload response whose Data returns the new photo's id, its image and thumbnail, and its
 * review state and reason.
 */
package com.game.hl.entity.reponseBean;

/**
 * 红娘上传相册照片
 */
public class ServantAddPhotoResp extends BaseResponseBean {
    public Data data;

    public class Data{
        public String id;//照片ID
        public String img;
        public String thumb;
        public String user_check_state;// 0待审核 1审核通过 2审核不通过
        public String check_label;// 审核理由
    }
}
