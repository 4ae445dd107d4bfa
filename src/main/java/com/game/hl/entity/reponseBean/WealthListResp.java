/*
 * Recharge package response whose Data holds the Wealht list and a single Vip entry.
 */
package com.game.hl.entity.reponseBean;

import java.util.ArrayList;

/**
 * 获取充值套餐列表
 */
public class WealthListResp extends BaseResponseBean {
    public Data data;

    public class Data{
        public ArrayList<Wealht> wealht;
        public Vip vip;
    }
}
