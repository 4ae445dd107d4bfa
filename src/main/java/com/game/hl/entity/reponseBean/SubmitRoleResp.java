package com.game.hl.entity.reponseBean;

/**
 * 面试用户选择角色后的提交
 */
public class SubmitRoleResp extends BaseResponseBean{
}
