/*
 * Carries a talk session's times, ids and role, and derives the conversation id. It returns uid
 * when MesUtils.isStringEmptyWithZero(rid) is true, "uid:rid" for role "2", and rid otherwise.
 */
package com.game.hl.data;

import com.game.hl.utils.MesUtils;

public class CmdTalkSession {
	public long endTime;
	public long nowTime;
	public long startTime;
	public String orderId;
	public String rid;
	public String role;
	public String uid;
	public String wealth;
	
	public String getConvertionUid(){
		String convertUid=uid;
		if(!MesUtils.isStringEmptyWithZero(rid)){
			if("2".equals(role)){
				convertUid=uid+":"+rid;
			}else{
				convertUid=rid;
			}
			
		}
		return convertUid;
	}
}
