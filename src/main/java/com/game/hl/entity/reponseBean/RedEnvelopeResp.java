/*
 * Red envelope detail response whose Data keeps the amount, count, type and message, all as
 * strings.
 */
package com.game.hl.entity.reponseBean;

/**
 * 红包详情查看
 */
public class RedEnvelopeResp extends BaseResponseBean{
    public Data data;

    public class Data{
        public String wealth;//钱
        public String num;
        public String type;
        public String msg;

    }
}
