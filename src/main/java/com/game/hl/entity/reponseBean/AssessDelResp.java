package com.game.hl.entity.reponseBean;

//删除评价 返回
public class AssessDelResp extends BaseResponseBean {
}
