package com.game.hl.entity.reponseBean;

/**
 * 聊天页机器人的支付
 */
public class RobotPayResp extends BaseResponseBean{
    /**
     * Shared by every purchase type listed on type; all values are strings.
     */
    public Data data;

    public class Data{
        public String order_id; //订单号
        public String wealth; // 余额
        public String gid;// 送信
        public String cid;// 微讯场景ID
        public String type;// 	1买会员 2.送礼  3竞争上位 4.抢红包  5微讯  6 优处
        public String apply_id;
        public String msg;// msg==ok
    }
}
