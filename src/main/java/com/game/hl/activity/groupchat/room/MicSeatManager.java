/*
 * Tracks which user ids hold a mic seat in one room and persists that list in shared preferences
 * under a per-room key. create restores the list saved for the room, and upMic, downMic and
 * addMicUser update and re-save it. upMic, downMic and kickOff also send a command message to the
 * affected user and post a notice to the room. kickOff additionally sends a kick-off request to
 * the app server and leaves the list unchanged.
 */
package com.game.hl.activity.groupchat.room;

import android.content.Context;
import android.support.v4.app.ab;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Type;
import com.game.hl.chatpay.ApiClient;
import com.game.hl.chatpay.ContextHolder;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.requestBean.KickOffReq;
import com.game.hl.session.UserSession;
import com.game.hl.utils.JSONBeanUtil;
import com.game.hl.utils.MesUtils;
import com.game.hl.utils.PreUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 维护上麦用户列表.
 */
public final class MicSeatManager extends ContextHolder {
	private String roomId;
	/**
	 * Null until a saved list is loaded or a user is added; isOnMic treats null as an empty list.
	 */
	private ArrayList<String> micUsers;

	/**
	 * 创建麦位列表.
	 */
	public static MicSeatManager create(Context context, String roomId) {
		MicSeatManager instance = new MicSeatManager();
		instance.roomId = roomId;
		instance.setContext(context);

		// PreUtil is initialised with the context before reading; a missing or empty stored string
		// leaves micUsers null.
		PreUtil.init(instance.context);
		String prefKey = prefKey(instance.roomId);
		String json = PreUtil.getStrByName(prefKey);
		if (!MesUtils.isStringEmpty(json)) {
			List<String> users = (List<String>) (List<?>) JSONBeanUtil
					.getArrayFromJson(json);
			instance.micUsers = new ArrayList<String>();
			instance.micUsers.addAll(users);
		}

		return instance;
	}

	/**
	 * 保存麦位到SharePrefence
	 */
	private void save() {
		// Nothing is written while the list was never created, so an untouched room gets no
		// preference entry.
		if (micUsers == null) {
			return;
		}

		String content = JSONBeanUtil.getJsonFromObject(micUsers);
		String prefKey = prefKey(roomId);
		PreUtil.saveStr(prefKey, content);
	}

	private void sendCmd(int cmd, String receiver, String action) {
		EMMessage msg = EMMessage.createSendMessage(Type.CMD);
		// type carries the command code chosen by the caller: 1001 for up, 1002 for down, 1003 for
		// kick, sent along with the room id and the sender's nickname.
		msg.setAttribute("type", cmd);
		msg.setAttribute("roomId", this.roomId);
		msg.setAttribute("name", UserSession.getInstance().getNickName());
		CmdMessageBody body = new CmdMessageBody(action);
		// The command is addressed to the single affected user, not to the whole room.
		msg.setReceipt(receiver);

		msg.addBody(body);

		EMChatManager.getInstance().sendMessage(msg, null);
	}

	private static String prefKey(String roomId) {
		// For room 123 the list is stored under onmac_123.
		return "onmac_" + roomId;
	}

	private static void sendSystemMsg(String roomId, String content) {
		EMMessage msg = ab.createNotice(roomId, content, UserSession
				.getInstance().getUid());
		// A null notice is skipped and nothing is sent.
		if (msg != null) {
			EMChatManager.getInstance().sendMessage(msg, null);
		}
	}

	// --------------------以下为实际办法
	public final void upMic(String userId, String nickName) {
		if (micUsers == null) {
			micUsers = new ArrayList<String>();
		}

		// Duplicates are not added and the list is saved only when it changes, but the command and
		// notice are sent every time.
		if (!micUsers.contains(userId)) {
			micUsers.add(userId);
			save();
		}

		sendCmd(1001, userId, "up mac");

		sendSystemMsg(roomId, "\"" + nickName + "\",已被达人邀请上麦");
	}

	public final boolean isOnMic(String userId) {
		return micUsers != null && micUsers.contains(userId);
	}

	public final void addMicUser(String userId) {
		if (micUsers == null) {
			micUsers = new ArrayList<String>();
		}

		if (!micUsers.contains(userId)) {
			micUsers.add(userId);
			save();
		}
	}

	public final void downMic(String userId, String nickName) {
		if (micUsers == null) {
			micUsers = new ArrayList<String>();
		}

		// The list is saved only when the user was present; the command and notice go out
		// regardless.
		if (micUsers.contains(userId)) {
			micUsers.remove(userId);
			save();
		}

		sendCmd(1002, userId, "down mac");

		sendSystemMsg(roomId, "\"" + nickName + "\",已被达人下麦");
	}

	public final void kickOff(String userId, String nickName) {
		ApiClient.getInstance();
		KickOffReq req = new KickOffReq(roomId, userId);
		// The server response is ignored through EmptyHttpCallback, and the command and notice are
		// sent without waiting for it.
		ApiClient.send(context, req, BaseResponseBean.class,
				new EmptyHttpCallback());

		sendCmd(1003, userId, "kick off");

		sendSystemMsg(roomId, "\"" + nickName + "\",已被达人踢出房间");
	}
}
