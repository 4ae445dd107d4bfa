/*
 * Gift-sending response whose Data echoes the gift id, name, file path, count and send time. It
 * also returns the order id, the cost and the remaining balance, and msg, which is "ok" on success
 * and otherwise holds the failure reason.
 */
package com.game.hl.entity.reponseBean;

/**
 * 赠送礼物
 */
public class SendGiftResp extends BaseResponseBean{
    public Data data;
    public class Data{
        public String gid;///礼物ID
        public String order_id;//订单号
        public String msg;//成功标志  msg==ok成功,否则即为失败原因
        public String gift_name;
        public String cost;// 价格币
        public String wealth; // 账户金额
        public String user_head;
        public String user_nname;
        public String num;
        public String send_time;
        public String file_path;

    }
}
