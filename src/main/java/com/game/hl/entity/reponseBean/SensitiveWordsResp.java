package com.game.hl.entity.reponseBean;

/**
 * 请求敏感词
 */
public class SensitiveWordsResp extends BaseResponseBean{
    /**
     * words and uptime come together as strings; data is null until assigned.
     */
    public Data data;

    public class Data{
        public String words;
        public String uptime;
    }
}
