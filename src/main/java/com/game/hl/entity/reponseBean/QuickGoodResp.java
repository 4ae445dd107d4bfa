package com.game.hl.entity.reponseBean;

import java.util.ArrayList;

/**
 * 优处详情
 */
public class QuickGoodResp extends BaseResponseBean{
    /**
     * data is null until assigned; list holds the quick-recharge goods.
     */
    public Data data;

    public class Data{
        public String img;
        public String user_nname;
        public String user_head;
        public String title;
        public ArrayList<Good> list;
    }
}
