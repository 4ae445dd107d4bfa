/*
 * Remembers one room id per user in preferences, together with the time it was saved, and hands it
 * back only while it is at most five minutes old. Both preference keys are prefixed with the
 * current session uid, so each user has separate slots. Clearing removes only the room string; the
 * saved time stays and getRoomSaveTime still returns it.
 */
package com.game.hl.chatpay;

import com.game.hl.utils.MesUtils;
import com.game.hl.utils.PreUtil;
import com.game.hl.session.UserSession;

import java.util.Date;

public final class QuestionRoomCache {
	private static QuestionRoomCache instance = null;

	public static QuestionRoomCache getInstance() {
		if (instance == null)
			instance = new QuestionRoomCache();
		return instance;
	}

	public static void saveRoom(String room){
		PreUtil.saveStr(getRoomKey(), room);
		
		Date date = new Date();
		PreUtil.saveLong(getRoomTimeKey(), date.getTime());
	}
	
	public static String getValidRoom(){
		String room = PreUtil.getStrByName(getRoomKey());
		if(!MesUtils.isStringEmpty(room)){
			Long lastTime = PreUtil.getLongByName(getRoomTimeKey());
			// A missing or zero saved time counts as expired even when a room is stored.
			if(lastTime != null && lastTime != 0){
				Date curDate = new Date();
				long diff = curDate.getTime() - lastTime;
				// Inclusive limit of 300000 ms: a room saved 299,000 ms ago is returned, one saved
				// 301,000 ms ago gives null.
				if(diff <= 300000){//如果时间小于5分钟
					return room;
				}
			}
		}
		return null;
	}
	
	public static boolean clearRoomIfEquals(String room){
		if(room != null && room.equals(PreUtil.getStrByName(getRoomKey()))){
			PreUtil.saveStr(getRoomKey(), null);
			return true;
		}
		return false;
	}
	
	public static long getRoomSaveTime(){
		Long lastTime = PreUtil.getLongByName(getRoomTimeKey());
		if(lastTime == null){
			return 0;
		}
		return lastTime;
	}
	
	
	/**
	 * Unlike clearRoomIfEquals, an empty argument returns false before preferences are read.
	 */
	public static boolean clearRoomIfNotEmpty(String room){
		if(!MesUtils.isStringEmpty(room)){
			String old_room = PreUtil.getStrByName(getRoomKey());
			if(room.equals(old_room)){
				PreUtil.saveStr(getRoomKey(), null);
				return true;
			}	
		}
		return false;
	}
	
	private static String getRoomKey(){
		return UserSession.getInstance().getUid()+"_question_room";
	}
	
	private static String getRoomTimeKey(){
		return UserSession.getInstance().getUid()+"_question_room_time";
	}
}
