/*
 * Matchmaker list response; each ServantListInfo holds a uid, head image, nickname, level, sign
 * and a list of label strings.
 */
package com.game.hl.entity.reponseBean;

import java.util.ArrayList;

/**
 * 红娘列表
 */
public class ServantListResp extends BaseResponseBean{

    public ArrayList<ServantListInfo> data;

    public class ServantListInfo{
        public String uid;
        public String user_head;
        public String user_nname;
        public String level;
        public String sign;

        public ArrayList<String> label;//红娘标签
    }

}
