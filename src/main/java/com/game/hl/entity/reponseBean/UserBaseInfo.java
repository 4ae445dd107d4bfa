/*
 * Basic user record made of string fields and a label list. getLabel joins the labels with commas,
 * and isGirlRole compares user_type with AppConfig.receiveMode.
 */
package com.game.hl.entity.reponseBean;

import com.game.hl.AppConfig;

import java.util.ArrayList;

public class UserBaseInfo {

    public String uid;
    public String user_head;
    public String user_nname;
    public String level;
    public String user_type;// 6为机器人


    public ArrayList<String> label;//标签

    public String getLabel() {
        String result = "";
        if(label != null && label.size() != 0) {
            for (String a : label) {
                result += a + ",";
            }
            result = result.substring(0, result.length() - 1);
        }
        return  result;
    }

    /**
     * user_type must be non-null, or the equals call throws a NullPointerException.
     */
    public boolean isGirlRole() {
        return user_type.equals(AppConfig.receiveMode);
    }

}
