/*
 * Holds the ids of one chat conversation and derives from them the local session key, the message
 * target and the routing attributes for outgoing messages. init and loadFromSession fill the
 * fields and turn ids rejected by MesUtils.isStringEmptyWithZero into null, so the getters can
 * test for null; role 1 reads different fields from other roles.
 */
package com.game.hl.activity.chat.route;

import com.easemob.chat.EMMessage;
import com.game.hl.database.DBChatSession;
import com.game.hl.session.UserSession;
import com.game.hl.utils.MesUtils;

import java.io.Serializable;

public final class MessageRoute implements Serializable{
	/** 用户id */
	private String userId;
	/** 艺人Id */
	private String servantId;
	/** 主id */
	public String primaryId;
	/** 当前身份 */
	private int role;

	/**
	 * 用于查找数据库的Session Id
	 */
	public String getSessionId() {
		// Role 1 keys by primaryId alone; otherwise a set userId is appended, so primaryId 100
		// with userId 7 gives 100:7, the form loadFromSession splits.
		if (this.role == 1)
			return this.primaryId;
		else {
			if (this.userId == null)
				return this.primaryId;
			else
				return this.primaryId+":"+this.userId;
		}
	}
	public String getPeerId(){
		if (this.role == 1)
			return null;
		else {
			return this.userId;
		}
	}
	public String getTargetId() {
		if (role == 1) {
			if (MesUtils.isStringEmptyWithZero(this.servantId))
				return primaryId;
			else
				return servantId;
		} else {
			return primaryId;
		}
	}

	public void applyRouteAttributes(EMMessage message) {
		// Only role 1 with a servant or role 2 with a user gets rid and sid; in any other case the
		// message is left unchanged.
		if (role == 1 && !MesUtils.isStringEmptyWithZero(servantId)) {
			message.setAttribute("rid", this.primaryId);
			message.setAttribute("sid", this.servantId);
		} else if (role == 2 && !MesUtils.isStringEmptyWithZero(this.userId)) {
			message.setAttribute("rid", this.userId);
			message.setAttribute("sid", UserSession.getInstance().getUid());
		}
	}

	public void loadFromSession(DBChatSession session) {
		if (session != null) {
			this.role = session.chat_role;
			// An empty servantId clears both ids, whatever the role.
			if(MesUtils.isStringEmptyWithZero(session.servantId)){
				this.servantId = null;
				this.userId = null;
			}else{
				if (this.role == 1) {
					this.servantId = session.servantId;
				} else {
					// Keeps the part after the colon when there is exactly one colon, so 100:7
					// yields 7; any other form is kept whole.
					String[] parts = session.userId.split(":");
					if(parts.length == 2)
						this.userId = parts[1];
					else
						this.userId = session.userId;
				}
			}
	
		}
	}

	public void init(String primaryId, String servantId, String userId, int role) {
		
		this.primaryId = primaryId;
		this.role = role;
		this.userId = userId;
		if (MesUtils.isStringEmptyWithZero(this.userId))
			this.userId = null;
		this.servantId = servantId;
		// primaryId must not be null here, and a servantId equal to it is dropped.
		if (this.primaryId.equals(this.servantId))
			this.servantId = null;
		if (MesUtils.isStringEmptyWithZero(this.servantId))
			this.servantId = null;
	}
}
