/*
 * Persists one video as a row of the ORM table "Video", with every column a string; only isSee and
 * img have setters.
 */
package com.game.hl.entity;

import com.orm.Model;
import com.orm.annotation.Column;
import com.orm.annotation.Table;

/**
 * A servant's video (element of GetVedioPlistResp); isSee "1" once bought.
 */
@Table(name = "Video")
public class Video extends Model {
	@Column(name = "sid")
	public String sid;
	@Column(name = "video_id")
	public String video_id;
	@Column(name = "isSee")
	public String isSee;
	@Column(name = "img")
	public String img;

	public void setIsSee(String isSee) {
		this.isSee = isSee;
	}
	public void setImg(String img) {
		this.img = img;
	}
}
