/*
 * Plain user profile holding every field as a string except the label list; member_state and
 * auth_state are coded text values.
 */
package com.game.hl.entity.reponseBean;

import java.util.ArrayList;

public class UserInfo {
    public String uid;
    public String user_head;
    public String user_name;
    public String user_nname;
    public String level;
    public String sign;
    public String sex;
    public String birthday;
    public String profession;
    public String wealth;

    public ArrayList<String> label;//标签

    public String show_photo;
    public String hi_id;

    public String member_state;// 0不是会员 1是会员
    public String member_end_time;// 会员到期时间

    public String auth_state;
}
