/*
 * Carries a tip text and derives its conversation id by the same rule: uid when rid counts as
 * empty per MesUtils, "uid:rid" for role "2", and otherwise rid.
 */
package com.game.hl.data;

import com.game.hl.utils.MesUtils;

public class CmdTipMsg {
	
	public String msg;
	public String rid;
	public String uid;
	public String role;
	
	public String getConvertionUid(){
		String convertUid=null;
		if(MesUtils.isStringEmptyWithZero(rid)){
			convertUid=uid;
		}else{
			if("2".equals(role)){
				convertUid=uid+":"+rid;
			}else{
				convertUid=rid;
			}
		}
		return convertUid;
	}
}
