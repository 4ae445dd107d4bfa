package com.game.hl.entity.reponseBean;

/**
 * 聊天页机器人的申请
 */
public class RobotApplyResp extends BaseResponseBean {
}
