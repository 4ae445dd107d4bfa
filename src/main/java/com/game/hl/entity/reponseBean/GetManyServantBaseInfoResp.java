/*
 * Batch response whose data lists ServantBaseInfo records.
 */
package com.game.hl.entity.reponseBean;

import java.util.ArrayList;

//批量获取服务人员
public class GetManyServantBaseInfoResp extends BaseResponseBean {
	public ArrayList<ServantBaseInfo> data;   // 数据
}
