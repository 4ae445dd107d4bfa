package com.game.hl.entity.reponseBean;

import java.util.ArrayList;

/**
 * 推荐美女 data 对象格式
 */
public class HomeGirlObj {
    public String uid;
    public String img;// 照片url
    public String coverImg;
    /**
     * Nothing initializes label, so it may be null.
     */
    public ArrayList<String> label;// 标签
    public String recommendText;// 推荐语还有多少名额
}
