/*
 * Serializable entry in the online hall list that ties a user's uid, nickname and head image to a
 * room id and title.
 */
package com.game.hl.entity.reponseBean;

import java.io.Serializable;

/**
 * 在线大厅列表
 */
public class OnLineRoomGirl implements Serializable {
    public String user_head;
    public String roomId;
    public String title;
    public String uid;
    public String user_nname;
    public String img;
}
