package com.game.hl.entity.reponseBean;

/**
 * 微讯问题列表
 */
public class QuestionsResp extends BaseResponseBean{
    /**
     * msg and uptime are both strings; data is null until assigned.
     */
    public Data data;

    public class Data{
        public String msg;
        public String uptime;
    }
}
