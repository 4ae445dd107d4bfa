/*
 * Response whose data is a list of Record entries for the recharge history.
 */
package com.game.hl.entity.reponseBean;

import java.util.ArrayList;

/**
 * 充值记录
 */
public class MoneyRecordLogResp extends BaseResponseBean{
    public ArrayList<Record> data;

}
