/*
 * Service order as seen by the matchmaker: apply_time is a long, duration, money and balance are
 * ints, and every other field is a string.
 */
package com.game.hl.entity.reponseBean;

/**
 * 红娘方的服务订单
 */
public class ServantOrder {
    public String id;
    public String send_time;//发起时间
    public String uid;
    public String user_head;
    public String user_nname;
    public String level;
    public String pid;

    public long apply_time;//申请时间
    public int duration;
    public String question;

    public int money;//服务总支付金额
    public int balance;
}
