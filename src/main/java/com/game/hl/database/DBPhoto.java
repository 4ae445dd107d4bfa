/*
 * Stored photo row (table userphoto) holding the owner sid, type, visibility flag, image and
 * thumbnail urls and a photo id, plus bean accessors. The photo id lives in the field id but is
 * stored in the column photo_id, and its getter and setter are named after the column.
 */
package com.game.hl.database;

import com.orm.Model;
import com.orm.annotation.Column;
import com.orm.annotation.Table;

import java.io.Serializable;

@Table(name = "userphoto")
public class DBPhoto extends Model implements Serializable {
	@Column(name = "sid")
	public String sid;
	@Column(name = "type")
	public String type;
	@Column(name = "isSee")
	public String isSee;
	@Column(name = "imgurl")
	public String imgurl;
	@Column(name = "thumburl")
	public String thumburl;
	@Column(name = "photo_id")
	public String id;

	public DBPhoto() {
		
		
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getIsSee() {
		return isSee;
	}

	public String getPhoto_id() {
		return id;
	}

	public String getSid() {
		return sid;
	}

	public String getThumburl() {
		return thumburl;
	}

	public String getType() {
		return type;
	}
	/**
	 * A photo is visible when type is "1" or isSee is "1", and type is checked first. A null type
	 * throws NullPointerException. A null isSee throws too, but only when type is not "1".
	 */
	public boolean isCommonCanSee(){
		return type.equals("1")||isSee.equals("1");
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public void setIsSee(String isSee) {
		this.isSee = isSee;
	}

	public void setPhoto_id(String id) {
		this.id = id;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public void setThumburl(String thumburl) {
		this.thumburl = thumburl;
	}

	public void setType(String type) {
		this.type = type;
	}



}
