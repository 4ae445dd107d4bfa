/*
 * Verification response that adds no fields to BaseResponseBean.
 */
package com.game.hl.entity.reponseBean;

public class VerifyResp extends BaseResponseBean{
}
