/*
 * Password-change response whose Data returns a message and a new token as strings.
 */
package com.game.hl.entity.reponseBean;

/**
 * 用户修改密码
 */
public class ModifyPwdResp extends BaseResponseBean{
    public Data data;

    public class Data{
        public String msg;
        public String token;
    }
}
