/*
 * Builds the Square/classifylist get request for one page of ten entries in a category, filtered
 * by sex. skillId is sent under the key classifyId.
 */
package com.game.hl.entity.requestBean;

/**
 * 宝转列表
 */
public class ServantListReq extends BaseRequestBean {

    public ServantListReq(int page, String skillId, String sex) {
        params.put("page", String.valueOf(page));
        params.put("size", "10");
        params.put("classifyId", skillId);
        params.put("sex", sex);
        faceId = "Square/classifylist";
        requestType = "get";
    }
}
