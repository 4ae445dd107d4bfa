/*
 * WeChat pay response whose Data carries the order id, the app, partner and prepay ids, and the
 * timestamp, nonce, package and sign fields, plus a redirect url.
 */
package com.game.hl.entity.reponseBean;

/**
 * 微信充值
 */
public class WxPayResp extends BaseResponseBean{
    public Data data;

    public class Data{
        public String order_id;
        public String appid;
        public String partnerid;//商户号
        public String prepay_id;
        public String timestamp;
        public String nonce_str;
        public String package_qv;
        public String sign;
        public String url;//跳转地址
    }
}
