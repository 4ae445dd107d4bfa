/*
 * Serializable profile of a shown female user, with string fields, a label list, a DBPhoto album,
 * and chat room and audio lists that start out null. CopyFrom fills the basic fields from a
 * DBUserInfo row, and getLabel flattens the labels for display.
 */
package com.game.hl.entity.reponseBean;

import com.game.hl.database.DBPhoto;
import com.game.hl.database.DBUserInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 红娘（展示的女用户）信息格式
 */
public class ServantInfo implements Serializable {
	public String uid;
	public String user_head;//用户头像地址
	public String user_nname;
	public String level;
	public String sign;
    public String sex;
    public String birthday;
    public String location;
    public String online_state;//0离线 1在线
    public String good_rating;//好评率
    public String order_rating;//完成率
    public String show_photo;
    public String show_voice;
    public String voice_length;

    public ArrayList<String> label;//标签
    public ArrayList<DBPhoto> photos;//相册

    public String auth_label;//认证标签

    public OnLineRoomGirl chatRoom = null;
    public ArrayList<SpaceAudiolistResp.Audio> FMList= null;

    /**
     * Overwrites only uid, name, head, level and labels, so the photos, ratings and other fields
     * keep their earlier values; info must be non-null.
     */
    public void CopyFrom(DBUserInfo info) {
        uid = info.userId;
        user_nname = info.user_nname;
        user_head = info.user_head;
        level = info.level;
        label = info.getLabels();
    }

    public String getLabel() {
        String result = "";
        if(label != null && label.size() != 0) {
            for (String a : label) {
                result += a + ",";
            }
            // Drops the trailing comma, so the labels ["a","b"] give "a,b"; a null or empty list
            // returns "".
            result = result.substring(0, result.length() - 1);
        }
        return  result;
    }
}
