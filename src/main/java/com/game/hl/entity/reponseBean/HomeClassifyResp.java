/*
 * Response whose data holds the home classify entries as a list.
 */
package com.game.hl.entity.reponseBean;

import java.util.ArrayList;

/**
 * 获取红娘首页分类列表
 */
public class HomeClassifyResp extends BaseResponseBean{
    public ArrayList<HomeClassifyObj> data;
}
