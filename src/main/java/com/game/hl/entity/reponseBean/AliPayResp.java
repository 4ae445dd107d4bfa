/*
 * Pay response whose data holds an order string and its sign.
 */
package com.game.hl.entity.reponseBean;

public class AliPayResp extends BaseResponseBean {

	public Data data;

	public class Data {
		public String orderString;
		public String sign;
		
		public Data(){
			
		}
	}
}
