/*
 * Guest account response whose Data returns the token and uid, plus the head image, nickname,
 * type, state, sex and auth state strings.
 */
package com.game.hl.entity.reponseBean;

/**
 * 游客用户
 */
public class VisitorResp extends BaseResponseBean {
    public Data data;

    public class Data{
        public String token;
        public String uid;
        public String user_head;
        public String user_nname;
        public String user_type;// 0为游客
        public String state;
        public String sex;
        public String auth_state;


    }
}
