/*
 * Requests the exchange item list from "servant/exchangeGoods" by GET, with no parameters.
 */
package com.game.hl.entity.requestBean;

public class ExchangeGoodListRep extends BaseRequestBean {

    public ExchangeGoodListRep() {
        faceId = "servant/exchangeGoods";
        requestType = "get";
    }
}
