/*
 * Turns a plain message record (type, urls, text, length, sender, id) into an EMMessage marked as
 * received, choosing the body by message type. A missing sender falls back to the caller's
 * default, and a missing id is filled by nextTimeId. That method keeps one shared counter for the
 * whole process and uses a compare-and-set loop, so ids stay strictly increasing even when two
 * conversions happen in the same millisecond.
 */
package com.game.hl.data;

import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.game.hl.utils.MesUtils;

import java.io.File;
import java.util.Date;
import java.util.concurrent.atomic.AtomicLong;

public class ChatRoomGirlMsgObj {
	public EMMessage.Type type;
	public String remoteUrl=null;
	public String thumbnailUrl;
	public String txt;
	public Integer length;
	public String msgId=null;
	public String userId=null;
	private static final AtomicLong LAST_TIME_ID = new AtomicLong();
	/**
	 * Example: with LAST_TIME_ID at 1000 and now also 1000, next becomes 1001. The loop retries
	 * only when another thread changes the value between get and compareAndSet.
	 */
	private static String nextTimeId(){
		long now = new Date().getTime();
		while(true){
			long last = LAST_TIME_ID.get();
			long next = now > last ? now : last + 1;
			if(LAST_TIME_ID.compareAndSet(last, next)){
				return ""+next;
			}
		}
	}
	public EMMessage toEMMsg(String defaultFrom){
		// A null type defaults to text, and the default is written back into the field.
		if(type==null){
			type=EMMessage.Type.TXT;
		}
		EMMessage msg = EMMessage.createReceiveMessage(type);
		msg.status = EMMessage.Status.SUCCESS;
		if(MesUtils.isStringEmpty(userId)){
			msg.setFrom(defaultFrom);
		}else{
			msg.setFrom(userId);
		}
		if(MesUtils.isStringEmpty(msgId)){
			// no id given: use the current time in milliseconds, raised past the last one handed out
			msg.setMsgId(nextTimeId());
		}else{
			msg.setMsgId(msgId);
		}
		switch(type){
		case TXT:
		    TextMessageBody txtBody = new TextMessageBody(txt);
		    msg.addBody(txtBody);
		    break;
		case IMAGE:
		    ImageMessageBody imgBody = new ImageMessageBody();
		    imgBody.setRemoteUrl(remoteUrl);
		    imgBody.setThumbnailUrl(thumbnailUrl);
		    // Image messages are left INPROGRESS, while every other message stays SUCCESS.
		    msg.status=EMMessage.Status.INPROGRESS;
		    msg.addBody(imgBody);
		    break;
		case VOICE:
			// For voice, remoteUrl serves as both the local file path and the remote url.
			File file = new File(remoteUrl);
		    VoiceMessageBody body = new VoiceMessageBody(file, length);
		    body.setRemoteUrl(remoteUrl);
		    msg.addBody(body);
		    msg.setListened(true);
		    break;
		// Any other type makes the method return null, so callers must handle a null result.
		default:
			msg=null;
			break;
		}
		

		return msg;
	}

}
