/*
 * Response whose data lists the matchmaker's album photos as DBPhoto rows.
 */
package com.game.hl.entity.reponseBean;

import com.game.hl.database.DBPhoto;

import java.util.ArrayList;

/**
 * 红娘相册列表
 */
public class ServantPhotoListResp extends BaseResponseBean{
    public ArrayList<DBPhoto> data;
}
