package com.game.hl.entity.reponseBean;

/**
 * 请求敏感词
 */
public class SensitiveWordsResp extends BaseResponseBean{
    /**
     * word and uptime come together as strings; data is null until assigned.
     */
    public Data data;

    public class Data{
        public String word;
        public String uptime;
    }
}
