/*
 * Builds outgoing chat messages for the Easemob SDK and re-files relayed messages under rewritten
 * peer ids. The text, voice and image builders only construct and return the message, copying
 * route attributes when a route is given. The tip and command builders also hand the message to
 * EMChatManager with a callback. After a tip with an order id is sent, RelaySendCallBack calls
 * importRelayMessage on the shared instance. That method and importIncomingMessage both remove the
 * message from its conversation through the cached conversation, then re-import it under a new id,
 * flagged "old".
 */
package com.game.hl.chat;

import android.util.Log;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.activity.chat.route.MessageRoute;
import com.game.hl.database.MesDBUserManager;
import com.game.hl.filter.SensitiveWordFilter;
import com.game.hl.session.UserSession;
import com.game.hl.utils.AppUtils;
import com.game.hl.utils.MesUtils;

import java.io.File;
import java.util.Locale;

public final class ChatMessageSender {
	/**
	 * Lazily created shared instance; the two import methods need it because they share the cached
	 * conversation field.
	 */
	private static ChatMessageSender instance;
	/**
	 * Last conversation looked up by getConversation2, reused while later lookups ask for the same
	 * user name.
	 */
	private EMConversation conversation;

	/**
	 * Builds the message but does not send it, and returns null when the content is empty, so
	 * callers must check for null.
	 */
	public static EMMessage sendTextMessage(String conversationId,
			MessageRoute route, String content) {
		// The whitespace-stripped length only decides whether the sensitive-word check runs;
		// flagged content goes through replaceWords with "*".
		if (content.replaceAll("\\s*", "").length() > 0
				&& SensitiveWordFilter.getInstance().containsWord(content)) {
			content = SensitiveWordFilter.getInstance().replaceWords(content,
					"*");
		}
		EMMessage message = null;
		// This length is taken before stripping whitespace, so content such as "  " still yields a
		// message; only a zero-length string yields null.
		if (content.length() > 0) {
			message = EMMessage.createSendMessage(EMMessage.Type.TXT);

			TextMessageBody message1 = new TextMessageBody(content);
			message.addBody(message1);

			message.setReceipt(conversationId);

			if (route != null)
				route.applyRouteAttributes(message);
		}
		return message;
	}

	/**
	 * Returns null when the file is missing; a non-numeric length such as "3s" makes parseInt
	 * throw inside the try, which is printed and also leaves null.
	 */
	public static EMMessage sendVoiceMessage(String toUid, MessageRoute route,
			String filePath, String length) {
		EMMessage message = null;
		File file = new File(filePath);
		if (file.exists()) {
			try {
				EMMessage voiceMessage = EMMessage.createSendMessage(EMMessage.Type.VOICE);
				voiceMessage.setReceipt(toUid);
				int len = Integer.parseInt(length);
				VoiceMessageBody body = new VoiceMessageBody(file, len);
				voiceMessage.addBody(body);
				if (route != null)
					route.applyRouteAttributes(voiceMessage);
				message = voiceMessage;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return message;
	}

	/**
	 * Builds a text tip with msg_type 5 and sends it at once. With an order id, rid and sid are
	 * added and the callback re-files the message after a successful send; without one it only
	 * logs. The chat list is marked stale right after the send call, not when the send completes.
	 */
	public static EMMessage sendTipMessage(String toUid, String orderId,
			String tip) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);

		TextMessageBody message1 = new TextMessageBody(tip);
		message.addBody(message1);

		message.setReceipt(toUid);

		message.setAttribute("msg_type", 5);
		if (orderId != null) {
			message.setAttribute("rid", orderId);
			message.setAttribute("sid", toUid);
		}
		EMChatManager.getInstance().sendMessage(message,
				new RelaySendCallBack(orderId, message));
		HaiLiaoApplication.getInstance().setChatListStale(true);
		return message;
	}

	/**
	 * Same tip layout as sendTipMessage, but the outcome goes to RemoveLocalCopyCallBack with the
	 * given conversation, and the chat list is not marked stale.
	 */
	public static EMMessage sendTipMessageInConversation(String toUid,
			String orderId, String tip, EMConversation conversation) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);

		TextMessageBody message1 = new TextMessageBody(tip);
		message.addBody(message1);

		message.setReceipt(toUid);

		message.setAttribute("msg_type", 5);
		if (orderId != null) {
			message.setAttribute("rid", orderId);
			message.setAttribute("sid", toUid);
		}
		EMChatManager.getInstance().sendMessage(message,
				new RemoveLocalCopyCallBack(conversation, message));

		return message;
	}

	public static ChatMessageSender getInstance() {
		if (instance == null)
			instance = new ChatMessageSender();
		return instance;
	}

	/**
	 * 发送透传消息
	 */
	public static void sendCmdMessage(String toUid) {
		// 1. 创建一条透传消息
		EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
		CmdMessageBody cmdBody1 = new CmdMessageBody("action1");
		cmdMsg.setReceipt(toUid);
		String deviceDetails = buildDeviceDetails();
		// The receiver gets the device details string as an attribute; the send result is only
		// logged.
		cmdMsg.setAttribute("deviceDetails", deviceDetails);
		cmdMsg.addBody(cmdBody1);
		Log.i("log", "\u8fdb\u5165\u53d1\u9001\u65b9\u6cd5");
		// 2. 发送消息
		EMChatManager.getInstance().sendMessage(cmdMsg, new LogSendCallBack());
	}

	/**
	 * Example: lookups for "a" then "b" query EMChatManager twice, while "a" then "a" query it
	 * once and reuse the cached object.
	 */
	private EMConversation getConversation2(String chatUid) {
		if (conversation != null && conversation.getUserName().equals(chatUid))
			return conversation;
		conversation = EMChatManager.getInstance().getConversation(chatUid);
		return conversation;
	}

	/**
	 * Returns null when the image file is missing; otherwise the message is built, not sent.
	 */
	public static EMMessage sendImageMessage(String toUid,
			MessageRoute messageRoute, String imagepath) {

		EMMessage message;
		File file = new File(imagepath);
		if (!file.exists()) {
			message = null;
		} else {
			message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);

			message.setReceipt(toUid);
			ImageMessageBody body = new ImageMessageBody(file);

			message.addBody(body);

			if (messageRoute != null)
				messageRoute.applyRouteAttributes(message);
		}
		return message;
	}

	/**
	 * @return like {'clientLanguage':'zh-CN','clientVersion':'6.6.6.6','manufacturer':'x55555','model':'y66666','systemVersion':'z77777'}<br/>
	 */
	private static String buildDeviceDetails() {
		// getLanguage gives only the language code, such as "zh", not a language-region pair.
		String locale = Locale.getDefault().getLanguage();
		String systemVersion = android.os.Build.VERSION.RELEASE;
		String model = android.os.Build.MODEL;
		String manufacturer = android.os.Build.MANUFACTURER;
		String clientVersion = null;
		// If the version name cannot be read, clientVersion stays null and String.valueOf writes
		// the text "null" into the result.
		try {
			clientVersion = AppUtils.getAppVersionName(HaiLiaoApplication
					.getInstance().appContext);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String clientVersionKey = "clientVersion";
		Object clientVersionValue = clientVersion;
		String clientLanguageKey = "clientLanguage";
		Object clientLanguageValue = locale;
		String manufacturerKey = "manufacturer";
		Object manufacturerValue = manufacturer;
		String modelKey = "model";
		Object modelValue = model;
		String systemVersionKey = "systemVersion";
		Object systemVersionValue = systemVersion;
		// Single-quoted key-value text in fixed key order, with each value inserted as-is.
		return "{'".concat(clientLanguageKey).concat("':'")
				.concat(String.valueOf(clientLanguageValue)).concat("','")
				.concat(clientVersionKey).concat("':'")
				.concat(String.valueOf(clientVersionValue)).concat("','")
				.concat(manufacturerKey).concat("':'")
				.concat(String.valueOf(manufacturerValue)).concat("','")
				.concat(modelKey).concat("':'").concat(String.valueOf(modelValue))
				.concat("','").concat(systemVersionKey).concat("':'")
				.concat(String.valueOf(systemVersionValue)).concat("'}");

	}

	/**
	 * A message lacking rid or sid, or with either equal to "0", is left where it is; otherwise it
	 * leaves its recipient's conversation and is re-imported under a new recipient.
	 */
	public final void importRelayMessage(EMMessage msg) {
		String rid = null, sid = null;
		// A missing attribute throws EaseMobException, which is ignored so the id stays null and
		// the check below returns.
		try {
			rid = msg.getStringAttribute("rid");
			sid = msg.getStringAttribute("sid");
		} catch (EaseMobException e) {

		}
		if (MesUtils.isStringEmpty(rid) || "0".equals(rid)||  MesUtils.isStringEmpty(sid) || "0".equals(sid))
			return;

		String oldChatUid = msg.getTo();
		getConversation2(oldChatUid).removeMessage(msg.getMsgId());
		// Example: recipient u7, rid 42, sid equal to the logged-in uid gives recipient "u7:42";
		// any other sid gives "42".
		if (sid.equals(UserSession.getInstance().getUid()))
			msg.setTo(oldChatUid + ":" + rid);
		else
			msg.setTo(rid);
		// MessageEventListener and handleOfflineMessages skip messages carrying this flag.
		msg.setAttribute("old", true);
		EMChatManager.getInstance().importMessage(msg, true);
	}

	/**
	 * Only single chats are handled; others return at once. Sender profile attributes head, name
	 * and level are saved first. The message is re-filed only when rid and sid are present, not
	 * "0", differ from each other, and rid is not the logged-in uid.
	 */
	public final void importIncomingMessage(EMMessage message) {
		if (message.getChatType() == ChatType.Chat) {
			String uid = message.getFrom();
			try {
				String userImageUrl = message.getStringAttribute("head");
				String userNickName = message.getStringAttribute("name");
				String levels = message.getStringAttribute("level");
				MesDBUserManager.getInstance().updateUserInfo(uid,
						userImageUrl, userNickName, levels);
			} catch (EaseMobException e1) {
				e1.printStackTrace();
			}
		} else {
			return;
		}
		String rid = null, sid = null;
		try {
			rid = message.getStringAttribute("rid");
			sid = message.getStringAttribute("sid");
		} catch (EaseMobException e) {

		}
		if (MesUtils.isStringEmpty(rid) || "0".equals(rid)
				|| MesUtils.isStringEmpty(sid) || "0".equals(sid))
			return;

		String oldChatUid = message.getFrom();
		// Example: rid "42" with sid "42" stops here, as does a rid equal to the own uid, so the
		// message stays in the sender's conversation.
		if (rid.equals(sid))
			return;
		if (rid.equals(UserSession.getInstance().getUid()))
			return;
		getConversation2(message.getFrom()).removeMessage(message.getMsgId());

		// With sid equal to the own uid, sender u7 and rid 42, the sender becomes "u7:42";
		// otherwise it becomes "42".
		if (sid.equals(UserSession.getInstance().getUid()))
			message.setFrom(oldChatUid + ":" + rid);
		else
			message.setFrom(rid);
		message.setAttribute("old", true);
		EMChatManager.getInstance().importMessage(message, true);
	}

}
