package com.game.hl.entity.reponseBean;

/**
 * 用户更新个人信息
 */
public class UpdateUserInfoResp extends BaseResponseBean {
    /**
     * token and user_head come back together; data is null until assigned.
     */
    public Data data;

    public class Data{
        public String token;
        public String user_head;
    }
}
