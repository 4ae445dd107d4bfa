/*
 * Central chat coordinator, held as a lazily created singleton. init2 must run first, in the app's
 * own process. It stores the context, starts the SDK with auto-login and applies the cached sound,
 * vibration and speaker settings. It also installs the notification text and click handlers, the
 * connection listener, the notifier and the event listener. MessageEventListener calls back into
 * the package-level fields and helpers for contacts, offline batches, notifications and session
 * broadcasts. The static methods wrap SDK login, logout, leaving a room, summary text and the
 * ordered conversation list.
 */
package com.game.hl.chat;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMConversation.EMConversationType;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Type;
import com.easemob.chat.TextMessageBody;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.R;
import com.game.hl.activity.chat.ChatActivity;
import com.game.hl.callback.SimpleCallback;
import com.game.hl.data.CmdTalkSession;
import com.game.hl.data.CmdTipMsg;
import com.game.hl.data.UserMsgSetting;
import com.game.hl.database.MesDBContacManager;
import com.game.hl.database.MesEmMessage;
import com.game.hl.session.UserSession;
import com.game.hl.utils.AppUtils;
import com.game.hl.utils.MesUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This class manages message/notification/session<br>
 * It also wraps login/logout/leave room of the chat SDK<br>
 */
public final class MessageManager {
	private static MessageManager instance;

	public static MessageManager getInstance() {
		if (instance == null)
			instance = new MessageManager();
		return instance;
	}

	/**
	 * Created on the first init2 and reused afterwards, so repeated init2 calls register the same
	 * listener object.
	 */
	private EMEventListener eventListener = null;

	/**
	 * Builds a received text addressed to the logged-in user from the payload's conversation id,
	 * with msg_type 5 and the current time, and imports it; any failure is printed and null is
	 * returned.
	 */
	public static EMMessage createTipMessage(CmdTipMsg msg) {
		EMMessage message = null;
		try {
			message = EMMessage.createReceiveMessage(Type.TXT);
			message.setReceipt(UserSession.getInstance().getUid());
			message.setFrom(msg.getConvertionUid());
			TextMessageBody body1 = new TextMessageBody(msg.msg);
			message.addBody(body1);
			message.setAttribute("msg_type", 5);
			message.setMsgTime(System.currentTimeMillis());
			EMChatManager.getInstance().importMessage(message, true);
		} catch (Exception e) {
			e.printStackTrace();
			message = null;
		}

		return message;
	}

	/**
	 * Set by init2; broadcasts and the app-running check use it, so they need init2 to have run.
	 */
	Context context;

	MessageNotifier notificationHelper;

	int notifyIcons[] = { R.drawable.notify_img1, R.drawable.notify_img2,
			R.drawable.notify_img3 };

	/**
	 * Text gets a prefix only for msg_type 3 or 4, chosen by send or receive direction; voice and
	 * image have fixed labels, and any other type is cast to a text body.
	 */
	public static String getMessageSummary(EMMessage message) {
		Type TEXT_TYPE = Type.TXT;
		if (message.getType() == TEXT_TYPE) {
			int msgType = 0;
			String content = ((TextMessageBody) message.getBody()).getMessage();
			try {
				// A failing attribute read keeps msgType at 0, so the plain text is returned.
				msgType = message.getIntAttribute("msg_type", 0);
			} catch (Exception e1) {

			}
			if (msgType == 3) {
				if (message.direct == EMMessage.Direct.SEND) {
					content = "\u8d60\u9001\u793c\u7269" + content;
				} else {
					content = "\u6536\u5230\u793c\u7269" + content;
				}
			} else if (msgType == 4) {
				if (message.direct == EMMessage.Direct.SEND) {
					content = "\u8d60\u9001\u7ea2\u5305," + content;
				} else {
					content = "\u6536\u5230\u7ea2\u5305," + content;
				}
			}
			return content;
		} else if (message.getType() == Type.VOICE) {
			return "[\u8bed\u97f3]";
		} else if (message.getType() == Type.IMAGE) {
			return "[\u56fe\u7247]";
		} else {
			return ((TextMessageBody) message.getBody()).getMessage();
		}
	}

	/**
	 * Removes the message from the given conversation and re-imports it; errors are printed, not
	 * rethrown.
	 */
	public static void replaceMessage(EMMessage message,
			EMConversation conversation) {
		try {
			conversation.removeMessage(message.getMsgId());
			EMChatManager.getInstance().importMessage(message, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 广播服务端更新状态
	 */
	void broadcastSessionUpdate(CmdTalkSession session) {
		// A null session, such as one left by a failed parse in MessageEventListener, sends
		// nothing.
		if (session == null)
			return;
		HaiLiaoApplication.getInstance().markChatListStale();

		Intent intent = new Intent();
		intent.setAction("Receive_NewMessage_Action");
		intent.putExtra("chatUid", session.getConvertionUid());
		context.sendBroadcast(intent);
	}

	public static void startTask(String chatRoomId, SimpleCallback callback) {
		// Each call starts a new thread for the given room's fetcher, which receives the callback.
		new Thread(new ChatRoomMembersFetcher(chatRoomId, callback)).start();
	}

	public static void login2(String uid, String token, EMCallBack callback) {
		Log.d("huanxin", "\u767b\u9646\u5230\u73af\u4fe1\u7684uid \uff1d " + uid);
		// The caller's callback is wrapped in LoggingCallBack before the SDK login.
		EMChatManager.getInstance()
				.login(uid, token, new LoggingCallBack(callback));
	}

	/**
	 * 处理离线消息
	 */
	void handleOfflineMessages(List<EMMessage> messages) {
		if (messages == null)
			return;
		boolean hasNotify = false;
		for (EMMessage message : messages) {
			// Old-flagged and non-single-chat messages are skipped. If any single chat remains,
			// the whole list, skipped entries included, goes to notifyMessages.
			if (message.getBooleanAttribute("old", false))
				continue;
			if (message.getChatType() == ChatType.Chat) {
				hasNotify = true;
				ChatMessageSender.getInstance()
						.importIncomingMessage(message);
				addContactForMessage(message);
			}
		}
		if (hasNotify)
			notificationHelper.notifyMessages(messages);
	}

	public static void logout2() {
		try {
			EMChatManager.getInstance().logout();
			// Local MesEmMessage rows are deleted only after logout returns; if logout throws,
			// they stay.
			MesUtils.deleteAll(MesEmMessage.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void addContactForMessage(EMMessage message) {
		// Contacts are added only while the app is running; failures are printed.
		if (AppUtils.isAppRunning(context))
			try {
				MesDBContacManager.getInstance().addContactWithConverionId(
						message.getFrom());
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	public static void leaveChatRoom2(String groupId) {
		try {
			// Leaving is skipped when the session is not logged in.
			if (UserSession.getInstance().loggedIn)
				EMChatManager.getInstance().leaveChatRoom(groupId);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static List<EMConversation> getConversationList() {
		// 获取所有会话
		List<EMConversation> conversations = new ArrayList<EMConversation>();
		EMConversation servantConversation = null, hlkfConversation = null;
		for (EMConversation value : EMChatManager.getInstance()
				.getAllConversations().values()) {
			// Chat rooms, empty conversations and id "1" are left out; "2" and "hlkf0001" are held
			// back from sorting.
			if (value.getType() != EMConversationType.ChatRoom
					&& value.getMsgCount() != 0
					&& !value.getUserName().equals("1")) {
				if (value.getUserName().equals("hlkf0001"))
					hlkfConversation = value;
				else if (value.getUserName().equals("2")) {
					servantConversation = value;
				} else
					conversations.add(value);

			}
		}

		// 排序
		if (conversations.size() > 0)
			Collections.sort(conversations, new ConversationTimeComparator());

		// Example: ids a, b, 2 and hlkf0001 give hlkf0001, 2, then a and b in comparator order;
		// hlkf0001 is created empty when absent, so the list always has at least one entry.
		if (servantConversation != null)
			conversations.add(0, servantConversation);
		if (hlkfConversation == null)
			hlkfConversation = new EMConversation("hlkf0001");
		conversations.add(0, hlkfConversation);
		return conversations;
	}

	public final void init2(Context applicationContext) {
		context = applicationContext;

		// 只在本程序的进程中初始化
		String processAppName = AppUtils.getAppName(applicationContext);
		String currentPackgeName = applicationContext.getPackageName();
		// In another process, or when the name cannot be resolved, only the context is stored, so
		// the notifier and listeners stay unset.
		if (processAppName == null
				|| !processAppName.equalsIgnoreCase(currentPackgeName)) {
			return;
		}
		// 初始化环信服务
		EMChat.getInstance().init(applicationContext);
		EMChat.getInstance().setDebugMode(true);
		// 设置自动登录
		EMChat.getInstance().setAutoLogin(true);

		context.getSystemService(Context.KEYGUARD_SERVICE);

		EMChatOptions options = EMChatManager.getInstance().getChatOptions();
		// Vibration, sound and speaker come from cached user settings; the general
		// sound-and-vibrate switch and background notifications are always on.
		UserMsgSetting setting = UserMsgSetting.loadFromCache();
		options.setNotifyBySoundAndVibrate(true);// 是否打开声音和震动
		options.setNoticedByVibrate(setting.vibrate);// 是否震动
		options.setNoticeBySound(setting.sound);// 是否提示声音
		options.setUseSpeaker(setting.speaker);// 是否打开外放
		options.setShowNotificationInBackgroud(true);// 无论程序后台还是前台
		// 通知栏文字与点击处理
		EMChatOptions msgOptions = EMChatManager.getInstance()
				.getChatOptions();
		msgOptions.setNotifyText(new MessageNotifyListener(this));
		msgOptions.setOnNotificationClickListener(new MessageClickListener(
				this));
		EMChatManager.getInstance().addConnectionListener(
				new ConnectionStateListener());

		notificationHelper = new MessageNotifier();
		if (eventListener == null)
			this.eventListener = new MessageEventListener(this);
		EMChatManager.getInstance().registerEventListener(eventListener);
	}

	/**
	 * When non-null, MessageEventListener offers it new and command messages before the default
	 * handling.
	 */
	public ChatActivity chatActivity;

	public final void cancelNotification(String chatId) {
		try {
			// The chat id must parse as an int notification id; a value such as "abc" is printed
			// and nothing is cancelled.
			int id = Integer.parseInt(chatId);
			notificationHelper.notificationManager.cancel(id);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

	}

}
