package com.game.hl.entity.reponseBean;

/**
 * 优处详情
 */
public class QuickGoodResp extends BaseResponseBean{
    /**
     * Holds only String fields; data is null until assigned.
     */
    public Data data;

    public class Data{
        public String img;
        public String user_nname;
        public String user_head;
        public String title;
    }
}
