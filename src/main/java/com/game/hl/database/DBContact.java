/*
 * Stored contact row (table contact) linking the current user (mineId) to a peer, with alias,
 * remark, creation time and a save flag. copyFrom(DBUserInfo) takes the owner from the session,
 * resets the alias and remark, and stamps the creation time.
 */
package com.game.hl.database;

import com.game.hl.session.UserSession;
import com.orm.Model;
import com.orm.annotation.Column;
import com.orm.annotation.Table;

import java.util.Date;

@Table(name = "contact")
public class DBContact extends Model {
	
	public DBContact() {
		super();
	}
	
	@Column(name = "mineId")
	public String mineId;
	
	@Column(name = "userId")
	public String userId;
	
	@Column(name = "rId")
	public String rId="0";
	@Column(name = "byName")
	public String byName="";
	
	@Column(name = "reMark")
	public String reMark="";
	@Column(name = "createTime")
	public long createTime=0;
	@Column(name = "saveServer")
	public int saveServer=0;
	
	public void copyFrom(DBUserInfo u){
		this.mineId=UserSession.getInstance().getUid();
		this.userId=u.userId;
		this.byName="";
		this.reMark="";
		// rId is set to an empty string here, not to the field's default "0".
		this.rId="";
		// creation time in seconds
		this.createTime=new Date().getTime()/1000;
	}
	
	
}
