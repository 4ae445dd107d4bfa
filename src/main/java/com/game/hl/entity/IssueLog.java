/*
 * Database row for the IssueLog table, mapped through com.orm annotations by extending Model; it
 * holds four string columns, uid, type, mineid and issue_id, each with a plain getter and setter.
 */
package com.game.hl.entity;

import com.orm.Model;
import com.orm.annotation.Column;
import com.orm.annotation.Table;

@Table(name = "IssueLog")
public class IssueLog extends Model{
	/**
	 * Fields are public, so the setters are not the only way to change them.
	 */
	@Column(name = "uid")
	public String uid;
	@Column(name = "type")
	public String type;
	@Column(name = "mineid")
	public String mineid;
	@Column(name = "issue_id")
	public String issue_id;
	public String getIssue_id() {
		return issue_id;
	}
	public String getMineid() {
		return mineid;
	}
	public String getType() {
		return type;
	}

	public String getUid() {
		return uid;
	}
	public void setIssue_id(String issue_id) {
		this.issue_id = issue_id;
	}
	public void setMineid(String mineid) {
		this.mineid = mineid;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	
	
}
