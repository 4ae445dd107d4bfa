/*
 * Serializable profile of a guest in service, holding every value as a string except the label
 * list. Membership, online and account states arrive as coded text rather than numbers or
 * booleans, so callers compare them as strings such as "1".
 */
package com.game.hl.entity.reponseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 服务中的客人个人资料信息
 */
public class MyServantInfo implements Serializable {
    public String uid;
    public String user_head;
    public String user_name;
    public String user_nname;
    public String level;
    public String sign;
    public String sex;
    public String birthday;
    public String profession;
    public String location;
    public String hi_id;
    public String show_photo;
    public String show_voice;
    public String voice_length;
    public String wealth;


    public ArrayList<String> label;//标签

    public String member_state;// 0不是会员 1是会员
    public String member_end_time;// 会员到期时间
    public String online_state;//0离线 1在线

    public String money;
    public String state;//状态
    public String auth_state;//认证状态

}
