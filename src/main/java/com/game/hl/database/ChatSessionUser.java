/*
 * Pairs a stored chat session with the contact on the other side. On first use, copyFrom creates
 * the session with the current session uid as owner and uid or "uid:rid" as peer. Every later call
 * only overwrites the start, end and now times.
 */
package com.game.hl.database;

import com.game.hl.data.CmdTalkSession;
import com.game.hl.session.UserSession;
import com.game.hl.utils.MesUtils;

public class ChatSessionUser {
	public  DBChatSession session;
	public ContactUser user;
	public void copyFrom(CmdTalkSession talkSession){
		if(session==null){
			session=new DBChatSession();
			session.setMineId(UserSession.getInstance().getUid());
			// Unlike CmdTalkSession, role is not consulted here: any non-empty rid gives
			// "uid:rid".
			if(MesUtils.isStringEmptyWithZero(talkSession.rid)){
				session.setUserId(talkSession.uid);
			}else{
				session.setUserId(talkSession.uid+":"+talkSession.rid);
			}
			
		}
		session.startTime=talkSession.startTime;
		session.endTime=talkSession.endTime;
		session.now_time=talkSession.nowTime;
	}
	/**
	 * A missing contact counts as not the girl role.
	 */
	public boolean isGrilRole(){
		if(user==null){
			return false;
		}
		return user.isGril();
	}
}
