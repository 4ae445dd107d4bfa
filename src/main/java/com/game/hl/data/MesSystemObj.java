/*
 * Static one-way flags kept through PreUtil under the keys firstlunch, lunchvideo and newguide.
 * Every setter stores true, so nothing here clears a flag once it is set.
 */
package com.game.hl.data;

import com.game.hl.utils.PreUtil;

public class MesSystemObj {
	public static Boolean getFirstLunchOver() {
		return PreUtil.getBoolByName("firstlunch");
	}
	public static Boolean getLunchVideoOver() {
		return PreUtil.getBoolByName("lunchvideo");
	}
	public static Boolean getNewGuideOver() {
		return PreUtil.getBoolByName("newguide");
	}
	public static void setFirstLunchOver() {
		PreUtil.saveBool("firstlunch",true);
	}
	public static void setLunchVideoOver() {
		PreUtil.saveBool("lunchvideo",true);
	}
	public static void setNewGuideOver() {
		PreUtil.saveBool("newguide",true);
	}
	
}
