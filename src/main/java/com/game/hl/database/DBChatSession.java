/*
 * Stored chat session row (table chatsession) keyed by owner mineId and peer userId. It holds the
 * times, talk state, servant id, role, free-time flag and order id. The server copyFrom fills
 * every field and derives userId, while the row copyFrom merges another session's state but keeps
 * this row's ids. The is/set helpers wrap the talkState values 1 (not started), 2 (ongoing) and 3
 * (ended).
 */
package com.game.hl.database;

import com.game.hl.entity.reponseBean.GetChatInfoResp;
import com.game.hl.utils.MesUtils;
import com.orm.Model;
import com.orm.annotation.Column;
import com.orm.annotation.Table;

@Table(name = "chatsession")
public class DBChatSession extends Model {

	@Column(name = "userId")
	public String userId;
	@Column(name = "mineId")
	public String mineId;
	@Column(name = "startTime")
	public long startTime;
	@Column(name = "endTime")
	public long endTime;
	@Column(name = "talkState")
	public int talkState;

	@Column(name = "servantId")
	public String servantId="0";

	@Column(name = "chat_role")
	public int chat_role = 0;

	@Column(name = "give_time")
	public String give_time="";

	@Column(name = "now_time")
	public long now_time;
	@Column(name = "order_id")
	public String order_id="";

	/**
	 * These are plain mutable statics. The default talkState of 0 matches none of the is checks.
	 */
	public static int KTalkState_NotStart = 1;
	public static int KTalkState_Ing = 2;
	public static int KTalkState_End = 3;
	public DBChatSession() {
		super();
	}

	public void copyFrom(GetChatInfoResp chat,String uid){
		startTime=chat.data.start_time;
		now_time=chat.data.now_time;
		endTime=chat.data.end_time;
		talkState=chat.data.state;
		chat_role=chat.data.role;
		order_id=chat.data.order_id;

		// give_time becomes "1" when either side has a positive freeTime, and "0" otherwise.
		if(chat.data.user.freeTime>0||chat.data.sideUser.freeTime>0){
			this.setGive_time("1");
		}else{
			this.setGive_time("0");
		}
		String ruid=null;
		// The user side's sid wins over the sideUser's. ruid stays null when neither side has one.
		if(!MesUtils.isStringEmptyWithZero(chat.data.user.sid)){
			servantId=chat.data.user.sid;
			ruid=chat.data.user.uid;
		}else if(!MesUtils.isStringEmptyWithZero(chat.data.sideUser.sid)){
			servantId=chat.data.sideUser.sid;
			ruid=chat.data.sideUser.uid;
		}else{
			servantId="0";
		}
		// in role 2 with a servant the session id is "uid:servant owner uid"
		if(chat.data.role==2){
			// Example: uid "10", role 2, user.sid "5" and user.uid "7" give userId "10:7". With no
			// sid on either side, userId is just "10".
			if(!MesUtils.isStringEmptyWithZero(servantId)&&ruid!=null){
				this.userId=uid+":"+ruid;
			}else{
				this.userId=uid;
			}

		}else{
			this.userId=uid;
		}
	}

	/**
	 * userId and mineId are not copied. An empty incoming order_id keeps the current one.
	 */
	public void copyFrom(DBChatSession chat) {
		this.servantId=chat.servantId;
		this.startTime = chat.startTime;
		this.endTime = chat.endTime;
		this.now_time=chat.now_time;
		this.talkState = chat.talkState;
		this.chat_role=chat.chat_role;
		this.give_time = chat.give_time;
		if(!MesUtils.isStringEmpty(chat.order_id)){
			this.order_id=chat.order_id;
		}
	}

	public String getUserId() {
		return userId;
	}

	public boolean isCanGiveTime() {

		return "1".equals(give_time);
	}

	public boolean isTalkEnd(){
		return KTalkState_End==talkState;
	}
	public boolean isTalking() {
		return talkState==KTalkState_Ing;
	}

	public boolean isTalkingWaiting() {
		return talkState==KTalkState_NotStart;
	}

	public void setGive_time(String give_time) {
		this.give_time = give_time;
	}

	public void setMineId(String mineId) {
		this.mineId = mineId;
	}

	public void setTalkEnd() {
		this.talkState = KTalkState_End;
	}

	public void setTalkStart() {
		this.talkState = KTalkState_Ing;
	}

	public void setTalkWaiting() {
		this.talkState = KTalkState_NotStart;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
