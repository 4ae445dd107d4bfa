/*
 * Stored conversation-list row (table mesContact) for one peer of the current user. It holds
 * names, avatar, level, labels, unread count, talk and time state, star and robot flags, and
 * several string flags that default to empty strings. Most members are bean accessors over these
 * columns. setTalkEnd stores its boolean as "1" or "0" in takl_end, while setTalkState writes the
 * separate boolean talkState column. copy merges profile and talk state from another row.
 */
package com.game.hl.database;

import com.orm.Model;
import com.orm.annotation.Column;
import com.orm.annotation.Table;

@Table(name = "mesContact")
public class MesContacts extends Model {
	
	@Column(name = "userId")
	public String userId;
	@Column(name = "mineId")
	public String mineId;
	@Column(name = "name")
	public String name ="";
	@Column(name = "byname")
	public String byname ="";
	/**
	 * Has no default, so a new row holds null.
	 */
	@Column(name = "unreadMsgCount")
	public String unreadMsgCount;

	@Column(name = "header")
	public String header ="";
	@Column(name = "level")
	public String level ="";
	@Column(name = "label")
	public String label;
	@Column(name = "talkState")
	public boolean talkState;
	@Column(name = "startTime")
	public long startTime;
	@Column(name = "endTime")
	public long endTime;
	@Column(name = "isStar")
	public boolean isStar;
	@Column(name = "chated")
	public boolean chated;
	@Column(name = "robot_white")
	public boolean robot_white;

	@Column(name = "give_time")
	public String give_time="";

	@Column(name = "chat_user_type")
	public String chat_user_type="";

	/**
	 * Defaults to "1". copy replaces it only with a non-null value.
	 */
	@Column(name = "sex")
	public String sex="1";
	@Column(name = "takl_end")
	public String takl_end="0";

	@Column(name = "remark")
	public String remark="";
	@Column(name = "balck_list_flag")
	public String balck_list_flag="";

	@Column(name = "last_send_time")
	public String last_send_time="";

	@Column(name = "service_save")
	public String service_save="";

	@Column(name = "chat_timer")
	public String chat_timer="";
	@Column(name = "msg_receipt")
	public String msg_receipt="";
	@Column(name = "msg_receipt_time")
	public String msg_receipt_time="";
	public MesContacts() {
	}

	public String getBalck_list_flag() {
		return balck_list_flag;
	}

	public String getByname() {
		return byname;
	}

	public String getChat_timer() {
		return chat_timer;
	}

	public String getChat_user_type() {
		return chat_user_type;
	}

	public long getEndTime() {
		return endTime;
	}

	public String getGive_time() {
		return give_time;
	}

	public String getHeader() {
		return header;
	}

	/**
	 * Returns the same field as isStar().
	 */
	public boolean getIsStar() {
		return isStar;
	}

	public String getLast_send_time() {
		return last_send_time;
	}

	public String getLevel() {
		return level;
	}

	public String getMsg_receipt() {
		return msg_receipt;
	}

	public String getMsg_receipt_time() {
		return msg_receipt_time;
	}

	public String getName() {
		return name;
	}

	public String getRemark() {
		return remark;
	}

	public String getService_save() {
		return service_save;
	}

	public long getStartTime() {
		return startTime;
	}

	public String getUserId() {
		return userId;
	}

	public boolean isRobot_white() {
		return robot_white;
	}

	public boolean isStar() {
		return isStar;
	}

	public boolean isTalkState() {
		return talkState;
	}


	public void setBalck_list_flag(String balck_list_flag) {
		this.balck_list_flag = balck_list_flag;
	}

	public void setByname(String byname) {
		this.byname = byname;
	}


	public void setChat_timer(String chat_timer) {
		this.chat_timer = chat_timer;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	public void setGive_time(String give_time) {
		this.give_time = give_time;
	}
	public void setHeader(String header) {
		this.header = header;
	}
	

	public void setLast_send_time(String last_send_time) {
		this.last_send_time = last_send_time;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setMineId(String mineId) {
		this.mineId = mineId;
	}

	public void setMsg_receipt(String msg_receipt) {
		this.msg_receipt = msg_receipt;
	}

	public void setMsg_receipt_time(String msg_receipt_time) {
		this.msg_receipt_time = msg_receipt_time;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setService_save(String service_save) {
		this.service_save = service_save;
	}

	public void setStar(boolean isStar) {
		this.isStar = isStar;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	/**
	 * Writes only takl_end and leaves the boolean talkState column unchanged.
	 */
	public void setTalkEnd(boolean talkState) {
		if(talkState)
			this.takl_end="1";
		else
			this.takl_end="0";
	}

	public void setTalkState(boolean talkState) {
		this.talkState = talkState;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	/**
	 * A null header, level, name or sex keeps this row's value, but an empty string still replaces
	 * it. isStar, the times, talkState and give_time are always overwritten, so a null give_time
	 * from the source is copied as null. userId, mineId, byname, remark, label, unreadMsgCount and
	 * the other flag columns are not touched.
	 */
	public void copy(MesContacts contact) {
		if(contact.header!=null)
			this.header =contact.header;
		if(contact.level!=null)
			this.level =contact.level;
		if(contact.name!=null)
			this.name =contact.name;
		if(contact.sex!=null)
			this.sex =contact.sex;


		this.isStar=contact.isStar;
		this.startTime=contact.startTime;
		this.endTime=contact.endTime;
		this.talkState=contact.talkState;
		this.give_time=contact.give_time;
	}

}
