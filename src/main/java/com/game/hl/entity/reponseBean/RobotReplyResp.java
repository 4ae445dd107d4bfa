package com.game.hl.entity.reponseBean;

/**
 * 聊天页机器人回复微讯
 */
public class RobotReplyResp extends BaseResponseBean{
}
