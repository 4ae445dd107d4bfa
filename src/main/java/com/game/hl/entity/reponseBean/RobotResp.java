/*
 * Chat-page robot info response whose Data carries the robot account's uid, token, head image and
 * nickname, plus its type, sex, state and auth codes as strings.
 */
package com.game.hl.entity.reponseBean;

/**
 * 聊天页机器人信息
 */
public class RobotResp extends BaseResponseBean {
    public Data data;

    public class Data{
        public String uid;
        public String user_type;// 6为机器人
        public String sex;
        public String auth_state;
        public String token;
        public String user_head;
        public String state;
        public String user_nname;
    }
}
