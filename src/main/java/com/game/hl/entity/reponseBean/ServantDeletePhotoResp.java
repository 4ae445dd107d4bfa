package com.game.hl.entity.reponseBean;

/**
 * 红娘删除相册照片
 */
public class ServantDeletePhotoResp extends BaseResponseBean{
}
