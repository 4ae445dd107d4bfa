/*
 * Response whose Data returns the balance and an order id as strings.
 */
package com.game.hl.entity.reponseBean;

public class RoomResp extends BaseResponseBean {
    public Data data;

    public class Data{
        public String wealth;
        public String order_id;
    }
}
