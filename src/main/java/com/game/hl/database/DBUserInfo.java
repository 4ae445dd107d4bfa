/*
 * Stored user profile row (table user) holding id, role, nickname, avatar, level, comma-joined
 * labels and an update time. The ServantOrder copy takes only id, name, avatar and level. The
 * UserBaseInfo copy also takes user_type as the role plus the labels, and copyFromS sets the role
 * to AppConfig.receiveMode. None of the copies set fullJsonStr or updateTime, and isGirlRole is
 * true only for role "2".
 */
package com.game.hl.database;

import com.game.hl.AppConfig;
import com.game.hl.entity.reponseBean.ServantInfo;
import com.game.hl.entity.reponseBean.ServantOrder;
import com.game.hl.entity.reponseBean.UserBaseInfo;
import com.game.hl.utils.MesUtils;
import com.orm.Model;
import com.orm.annotation.Column;
import com.orm.annotation.Table;

import java.util.ArrayList;

@Table(name = "user")
public class DBUserInfo extends Model {

	@Column(name = "userId")
	public String userId;
	@Column(name = "role")
	public String role;
	@Column(name = "fullJsonStr")
	public String fullJsonStr;
	
	@Column(name = "user_nname")
	public String user_nname;

	
	@Column(name = "user_head")
	public String user_head;
	
	@Column(name = "level")
	public String level;
	@Column(name = "label")
	public String label;
	@Column(name = "updateTime")
	public long updateTime = 0;
	
	public DBUserInfo() {
		
	}
	// labels are stored as one comma-separated string
	public ArrayList<String> getLabels() {
		// Returns null, not an empty list, when label is empty per MesUtils. For example, "a,b"
		// gives [a, b]. String.split drops trailing empty pieces, so "a,," gives [a].
		ArrayList<String> lb=null;
		if(!MesUtils.isStringEmpty(label)){
			String[]ari=label.split(",");
			lb=new ArrayList<String>();
			for(String one:ari){
				lb.add(one);
			}
			
		}
		return lb;
	}
	

	public boolean isGirlRole() {
		boolean r=false;
		if("2".equals(role)){
			r=true;
		}
		return r;
	}

	public void copyFrom(ServantOrder o2){
		this.userId=o2.uid;
		this.user_nname=o2.user_nname;
		this.user_head=o2.user_head;
		this.level=o2.level;
	}
	public void copyFrom(UserBaseInfo o2){
		this.role=o2.user_type;
		this.userId=o2.uid;
		this.user_nname=o2.user_nname;
		this.user_head=o2.user_head;
		this.level=o2.level;
		this.label=o2.getLabel();
	}
	public void copyFromS(ServantInfo s){
		this.role=AppConfig.receiveMode;
		this.userId=s.uid;
		this.user_nname=s.user_nname;
		this.user_head=s.user_head;
		this.level=s.level;
		this.label=s.getLabel();
	}
}
