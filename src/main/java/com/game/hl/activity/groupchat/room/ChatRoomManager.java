/*
 * Keeps one process-wide chat-room state: the room the user is in, the two message adapters bound
 * to it and a floating head view. enterRoom leaves any different room before joining the new one
 * on the chat service when logged in. onEvent then routes incoming chat-room messages for that
 * room to the host adapter or to the ordinary-user adapter and refreshes the head view. Adapters
 * are cached per room id and replaced when a screen asks for another room. exitRoom and
 * onRoomRemoved clear the room and close the head view, while clearCurrentRoom leaves the room but
 * keeps the adapters and head view.
 */
package com.game.hl.activity.groupchat.room;

import android.app.Activity;
import android.widget.ListView;

import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.activity.avatar.RoomHeadView;
import com.game.hl.activity.groupchat.GroupChatActivity;
import com.game.hl.activity.groupchat.GirlChatAdapter;
import com.game.hl.activity.groupchat.GroupChatMessageAdapter;
import com.game.hl.chatpay.ContextHolder;
import com.game.hl.chat.MessageManager;
import com.game.hl.entity.reponseBean.OnLineRoomGirl;
import com.game.hl.session.UserSession;

import java.util.List;

/**
 * 聊天室管理器单例. 处理聊天室消息事件.
 */
public final class ChatRoomManager extends ContextHolder {
	// 单例.
	private static ChatRoomManager instance = null;

	// 房间头像视图.
	private RoomHeadView roomHead;

	// 当前房间数据.
	private OnLineRoomGirl currentRoom;

	// 普通用户消息适配器.
	private GroupChatMessageAdapter listAdapter;

	// 主播及上麦用户消息适配器.
	private GirlChatAdapter msgAdapter;

	// 获取单例, 上下文指定为主Activity.
	public static ChatRoomManager getInstance() {
		if (instance == null) {
			instance = new ChatRoomManager();
		}

		// The context is reset on every call, so it follows whatever the application currently
		// reports as its main activity, not the one present when the instance was created.
		instance.setContext(HaiLiaoApplication.getInstance().getMainActivity());

		return instance;
	}

	// ----------------单例情况下的内部方法
	/**
	 * 分发当前房间的聊天室消息到对应适配器.
	 */
	private boolean dispatchMessage(EMMessage event, Boolean dispatch) {
		boolean handled = false;
		// 聊天室消息.
		if (ChatType.ChatRoom == event.getChatType()) {
			// 消息所属房间号
			String roomId = event.getTo();

			// Messages for any other room are ignored; currentRoom is non-null here because
			// onEvent returns early when it is null.
			if (!currentRoom.roomId.equals(roomId)) {
				return handled;
			}

			String from = event.getFrom();

			boolean isListAdapter = false;
			try {
				// Messages flagged onmac go to the host adapter; a missing attribute yields false,
				// and an exception while reading it also leaves false.
				isListAdapter = event.getBooleanAttribute("onmac", false);
			} catch (Exception e) {}

			if (currentRoom.uid.equals(from) || isListAdapter) {
				if (msgAdapter != null) {
					msgAdapter.addMessage(event, false);
				}
			} else {
				// Only messages from the offline batch are marked isShow before the ordinary-user
				// adapter receives them.
				if (dispatch) {
					event.setAttribute("isShow", true);
				}

				if (listAdapter != null) {
					listAdapter.addMessage(event, false);
				}
			}

			// roomHead is non-null here because onEvent refuses events while it is null.
			roomHead.refresh();

			handled = true;
		}

		return handled;
	}

	public final GirlChatAdapter getMsgAdapter(GroupChatActivity activity, ListView listView,
                                               OnLineRoomGirl room) {
		// Reuses the cached host adapter only when it was built for the same room id; otherwise a
		// new one replaces it, so switching rooms never shows the previous room's messages.
		if (msgAdapter != null) {
			if (!msgAdapter.getRoomId().equals(room.roomId)) {
				msgAdapter = null;
			} else {
				return msgAdapter;
			}
		}

		msgAdapter = new GirlChatAdapter(activity, listView, room);

		return msgAdapter;
	}

	/**
	 * 处理聊天事件, 返回是否已处理.
	 */
	public final Boolean onEvent(EMNotifierEvent event) {
		Boolean handled = false;

		// 未进入房间或头像未显示时不处理
		if (currentRoom == null) {
			return false;
		}

		if (roomHead == null) {
			return false;
		}

		switch (event.getEvent()) {
		case EventNewMessage:
			// 新消息.
			EMMessage message = (EMMessage) event.getData();
			// handled becomes true if any dispatched message belonged to the current room; for an
			// offline batch of three messages where only one matches, the result is still true.
			handled |= dispatchMessage(message, false);

			break;
		case EventOfflineMessage:
			for (Object json : (List) event.getData()) {
				message = (EMMessage) json;
				handled |= dispatchMessage(message, true);
			}

			break;
		default:
			break;
		}

		return handled;
	}

	/**
	 * 进入房间.
	 * 设置当前房间对象值，如果已登录状态，则加入聊天室.
	 */
	public final void enterRoom(OnLineRoomGirl room, Activity mac) {
		// Re-entering the same room id only swaps in the new room object without joining again; a
		// different room is left first, so its adapters are dropped and its service room is
		// exited.
		if (currentRoom != null) {
			if (!currentRoom.roomId.equals(room.roomId)) {
				leaveRoom(currentRoom.roomId);
				currentRoom = null;
			} else {
				currentRoom = room;
				return;
			}
		}
		currentRoom = room;

		// Joining happens only when logged in; a join failure is reported through RoomJoinCallback
		// on the passed activity.
		if (UserSession.getInstance().loggedIn) {
			// 加入环信聊天室
			MessageManager.getInstance();
			EMChatManager.getInstance().joinChatRoom(currentRoom.roomId,
                    new RoomJoinCallback(this, mac));
		}
	}

	/**
	 *
	 * 离开房间.
	 */
	public final void leaveRoom(String roomId) {
		if (roomId != null) {
			// Adapters are dropped even if roomId differs from the current room, while currentRoom
			// is cleared only on a match.
			msgAdapter = null;
			listAdapter = null;

			if (UserSession.getInstance().loggedIn) {
				MessageManager.getInstance();
				MessageManager.leaveChatRoom2(roomId);
			}

			if (currentRoom != null && roomId.equals(currentRoom.roomId)) {
				currentRoom = null;
			}
		}
	}

	// --------------------------------------办法供外部使用
	/**
	 * 获取普通用户消息适配器, 房间变化时重新创建.
	 */
	public final GroupChatMessageAdapter getListAdapter(GroupChatActivity room, ListView listView,
                                                        OnLineRoomGirl girl) {
		if (listAdapter != null) {
			if (!listAdapter.getRoomId().equals(girl.roomId)) {
				listAdapter = null;
			} else {
				return listAdapter;
			}
		}

		// 初始化适配器
		listAdapter = new GroupChatMessageAdapter(room, listView, girl);

		return listAdapter;
	}

	/**
	 * 离开房间.
	 */
	public final void exitRoom() {
		// 已进入房间?
		if (currentRoom != null) {
			leaveRoom(currentRoom.roomId);
		}

		// The head view is closed even when no room was entered.
		closeRoomHead();
	}

	/**
	 * 房间被移除时离开房间并关闭头像.
	 */
	public final void onRoomRemoved(String roomId) {
		if (currentRoom == null) {
			return;
		}

		// Removal notices for other rooms are ignored.
		if (roomId.equals(currentRoom.roomId)) {
			leaveRoom(roomId);
			closeRoomHead();
		}
	}

	/**
	 * Leaves the service chat room and forgets the current room, but unlike leaveRoom it keeps
	 * both adapters and the head view.
	 */
	public final void clearCurrentRoom() {
		// 已进入房间.
		if (currentRoom != null) {
			if (UserSession.getInstance().loggedIn) {
				MessageManager.getInstance();
				MessageManager.leaveChatRoom2(currentRoom.roomId);
			}

			currentRoom = null;
		}
	}

	public final void openGroupChat() {
		if (currentRoom != null) {
			// context is cast to Activity; getInstance sets it to the main activity.
			GroupChatActivity.start((Activity)context, currentRoom);
		}
	}

	public final String getRoomId() {
		if (currentRoom != null) {
			return currentRoom.roomId;
		}

		return null;
	}

	/**
	 * Creates the head view lazily on first show and reuses it afterwards; nothing is shown
	 * without a current room.
	 */
	public final void showRoomHead() {
		if (currentRoom != null) {
			if (roomHead == null) {
				roomHead = new RoomHeadView(context);
			}

			roomHead.show(currentRoom.user_head);
		}
	}

	public final void closeRoomHead() {
		if (roomHead != null) {
			roomHead.close();
			// Nulling the view makes onEvent ignore further messages until showRoomHead runs
			// again.
			roomHead = null;
		}
	}
}
