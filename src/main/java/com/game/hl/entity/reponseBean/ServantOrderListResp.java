/*
 * Response whose data lists the matchmaker's pending ServantOrder requests.
 */
package com.game.hl.entity.reponseBean;

import java.util.ArrayList;

/**
 * 红娘未处理的请求列表
 */
public class ServantOrderListResp extends BaseResponseBean {
    public ArrayList<ServantOrder> data;
}
