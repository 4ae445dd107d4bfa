package com.game.hl.entity.reponseBean;

/**
 * 注册
 */
public class RegistResp extends BaseResponseBean {
    /**
     * A token and the uid come back here; data is null until assigned.
     */
    public Data data;

    public class Data{
        public String token;
        public String uid;
    }
}
