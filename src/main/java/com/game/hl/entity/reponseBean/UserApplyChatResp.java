/*
 * Service request response whose Data returns an order id, the balance, a sid and a list of
 * Servant entries.
 */
package com.game.hl.entity.reponseBean;

import java.util.ArrayList;

/**
 * 用户请求服务
 */
public class UserApplyChatResp extends BaseResponseBean {
    public Data data;

    public class Data{
        public String order_id;
        public String wealth;
        public String sid;
        public ArrayList<Servant> servantList;
    }
}
