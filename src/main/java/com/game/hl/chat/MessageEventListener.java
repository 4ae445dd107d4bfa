/*
 * Dispatches Easemob events for the app. The open group chat screen and ChatRoomManager see each
 * event first; events they do not claim are handled by type through the MessageManager given at
 * construction. New single-chat messages are re-filed, turned into notifications and broadcast.
 * Delivery and read acks set flags, offline batches go to MessageManager, and command messages
 * pass through several screens and managers before their numeric type selects session, balance,
 * notice or logout handling.
 */
package com.game.hl.chat;

import android.content.Intent;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.util.EMLog;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.activity.groupchat.GroupChatActivity;
import com.game.hl.activity.groupchat.room.ChatRoomManager;
import com.game.hl.activity.groupchat.room.RoomStateManager;
import com.game.hl.activity.room.MatchingActivity;
import com.game.hl.callback.ServerRequests;
import com.game.hl.chatpay.ChatLauncher;
import com.game.hl.chatpay.QuestionRoomCache;
import com.game.hl.data.CmdTalkSession;
import com.game.hl.data.CmdTipMsg;
import com.game.hl.database.DBChatSession;
import com.game.hl.database.MesDBChatSessionManager;
import com.game.hl.database.MesDBUserManager;
import com.game.hl.session.UserSession;
import com.game.hl.utils.JSONBeanUtil;

import java.util.List;

final class MessageEventListener implements EMEventListener {
	/**
	 * Supplies the context, notifier and chat screen, plus the contact, offline-batch and
	 * broadcast helpers.
	 */
	private MessageManager manager;

	MessageEventListener(MessageManager manager) {
		this.manager = manager;
	}

	@Override
	public void onEvent(EMNotifierEvent event) {
		EMLog.d("EaseMsgManager",
				"receive the event : " + event.getEvent());
		// Each handler returns true when it has consumed the event, which ends processing here.
		if (GroupChatActivity.instance != null
				&& GroupChatActivity.instance.handleEvent(event))
			return;
		if (ChatRoomManager.getInstance().onEvent(event))
			return;
		switch (event.getEvent()) {
		case EventNewMessage:
			EMMessage message = (EMMessage) event.getData();
			// Messages already flagged "old" by re-filing are ignored, as are non-single-chat
			// messages.
			if (message.getBooleanAttribute("old", false))
				return;
			if (message.getChatType() != ChatType.Chat)
				return;
			else
				ChatMessageSender.getInstance().importIncomingMessage(message);
			try {
				HaiLiaoApplication.getInstance().setChatListStale(true);

				// When the open chat screen handles the event, no contact entry, notification or
				// broadcast follows.
				if (manager.chatActivity != null) {
					if (manager.chatActivity.handleNotifierEvent(event))
						return;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// 提示新消息
			if (message != null) {
				manager.addContactForMessage(message);
				manager.notificationHelper.notifyMessage(message);
			}
			String chatUid = message.getFrom();

			Intent intent = new Intent();
			intent.setAction("Receive_NewMessage_Action");
			intent.putExtra("chatUid", chatUid);
			manager.context.sendBroadcast(intent);
			break;
		// Acks only set a flag on the message object carried by the event.
		case EventDeliveryAck:
			message = ((EMMessage) event.getData());
			message.setDelivered(true);
			break;
		case EventOfflineMessage:
			List<EMMessage> msgs = (List<EMMessage>) event.getData();
			manager.handleOfflineMessages(msgs);
			break;
		case EventReadAck:
			message = ((EMMessage) event.getData());
			message.setAcked(true);
			break;
		case EventNewCMDMessage:
			message = ((EMMessage) event.getData());
			EMLog.d("EaseMsgManager", "\u6536\u5230\u900f\u4f20\u6d88\u606fMesM");
			// Offered in turn to the matching screen, the chat screen and RoomStateManager; the
			// first to claim the message stops further handling.
			if (MatchingActivity.instance != null
					&& MatchingActivity.instance.handleOrderMessage(message))
				break;
			if (manager.chatActivity != null) {
				if (manager.chatActivity.handleCmdMessage(message))
					break;
			}
			if (RoomStateManager.getInstance().onMessage(message))
				return;
			EMLog.i("ChatActivity", "\u6536\u5230\u900f\u4f20\u6d88\u606fChat");
			try {
				ChatLauncher chatLauncher = new ChatLauncher(null);
				ServerRequests request = chatLauncher
						.parseCmdMessage(message);
				// The type attribute defaults to -1, which falls to the default case; any
				// exception in this block is printed and ends the event.
				int messageType = message.getIntAttribute("type", -1);
				switch (messageType) {
				case 101:
					HaiLiaoApplication.getInstance().logout();
					break;

				// Types 201 to 203 clear the cached room for the order, save the session as
				// ongoing and broadcast it. If parsing fails, chatEntity stays null and
				// broadcastSessionUpdate sends nothing.
				case 201:
				case 202:
				case 203:

					CmdTalkSession chatEntity = null;
					try {
						chatEntity = JSONBeanUtil.getObjectFromJson(
								request.tag, CmdTalkSession.class);
						QuestionRoomCache.getInstance();
						QuestionRoomCache.clearRoomIfEquals(chatEntity.orderId);
						MesDBChatSessionManager.getInstance()
								.saveChatSession(chatEntity,
										DBChatSession.KTalkState_Ing);
					} catch (Exception e) {
						e.printStackTrace();
					}
					manager.broadcastSessionUpdate(chatEntity);
					break;
				case 204:// 通话结束
					chatEntity = null;
					try {
						chatEntity = JSONBeanUtil.getObjectFromJson(
								request.tag, CmdTalkSession.class);
						QuestionRoomCache.getInstance();
						// When this returns true, the break leaves the switch, so the session is
						// neither saved as ended nor broadcast.
						if (QuestionRoomCache.clearRoomIfNotEmpty(chatEntity.orderId)) {
							break;
						}
						MesDBChatSessionManager.getInstance()
								.saveChatSession(chatEntity,
										DBChatSession.KTalkState_End);
					} catch (Exception e) {
						e.printStackTrace();
					}
					manager.broadcastSessionUpdate(chatEntity);
					break;
				case 205:
					try {
						CmdTipMsg tipMsg = JSONBeanUtil
								.getObjectFromJson(request.tag,
										CmdTipMsg.class);
						MessageManager.createTipMessage(tipMsg);
					} catch (Exception e) {
						e.printStackTrace();
					}

					break;
				// 301 and 302 have no inner try, so a parse failure reaches the outer handler and
				// nothing is saved or broadcast.
				case 301:
					chatEntity = JSONBeanUtil.getObjectFromJson(request.tag,
							CmdTalkSession.class);

					MesDBChatSessionManager.getInstance()
							.saveWaitingCmd(chatEntity);
					manager.broadcastSessionUpdate(chatEntity);
					break;

				case 302:
					chatEntity = JSONBeanUtil.getObjectFromJson(request.tag,
							CmdTalkSession.class);

					MesDBChatSessionManager.getInstance()
							.saveChatSession(chatEntity,
									DBChatSession.KTalkState_End);

					manager.broadcastSessionUpdate(chatEntity);
					break;
				case 303:
					HaiLiaoApplication.getInstance().setKickedOut(true);
					manager.notificationHelper.showNotice("\u6709\u6025\u8bca\u5ba4\u5355,\u5feb\u53bb\u62a2\u5427");
					break;
				case 304:
					// Caches the sender's profile, then clears the cached room matching order_id,
					// which defaults to an empty string.
					MesDBUserManager.getInstance().cacheUserInfo(message);
					try {
						String orderId = message.getStringAttribute(
								"order_id", "");
						QuestionRoomCache.getInstance();
						QuestionRoomCache.clearRoomIfEquals(orderId);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 401:
					// The toast is posted to the main activity's UI thread before logout runs.
					HaiLiaoApplication.getInstance().getMainActivity()
							.runOnUiThread(new ToastShowTask("\u60a8\u7684\u670d\u52a1\u8005\u8bf7\u6c42\u5df2\u901a\u8fc7,\u8bf7\u91cd\u65b0\u767b\u5f55"));
					HaiLiaoApplication.getInstance().logout();
					break;

				case 402:
					CmdTalkSession cmdBody = JSONBeanUtil.getObjectFromJson(
							request.tag, CmdTalkSession.class);
					// 402 stores the payload's wealth field and broadcasts a change; 403 stores
					// the same field as money with no broadcast.
					UserSession.getInstance().setWealth(cmdBody.wealth);
					Intent wealthIntent = new Intent();
					wealthIntent
							.setAction("Receive_Msg_Wealth_Change");
					manager.context.sendBroadcast(wealthIntent);
					break;
				case 403:
					cmdBody = JSONBeanUtil.getObjectFromJson(request.tag,
							CmdTalkSession.class);
					UserSession.getInstance().setMoney(cmdBody.wealth);
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		default:
			break;
		}
	}

}
