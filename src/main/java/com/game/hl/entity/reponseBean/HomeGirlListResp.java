/*
 * Response whose data lists the recommended HomeGirlObj entries for the home page.
 */
package com.game.hl.entity.reponseBean;

import java.util.ArrayList;

/**
 * 获取红娘分类列表
 */
public class HomeGirlListResp extends BaseResponseBean{
    public ArrayList<HomeGirlObj> data;//推荐美女列表
}
