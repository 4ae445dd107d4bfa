/*
 * POSTs an exchange application to "servant/exchangeApply", with good_id and the payment details
 * pay_type, pay_account and pay_name, each as given.
 */
package com.game.hl.entity.requestBean;

public class ExchangeApplyReq extends BaseRequestBean {

    public ExchangeApplyReq(String goodId, String payType, String payAccount, String payName) {
        params.put("good_id", goodId);
        params.put("pay_type", payType);
        params.put("pay_account", payAccount);
        params.put("pay_name", payName);
        faceId = "servant/exchangeApply";
        requestType = "post";
    }
}
