/*
 * Coordinates starting and keeping up a paid chat with a servant. startChat reuses a non-empty IM
 * conversation when logged in and only logs in when not. Otherwise it fetches chat info so that
 * ChatInfoFetchCallback can choose between chat and payment. Command messages parsed into
 * ServerRequests are handled as tip, talk-end or renewal events for one conversation, and
 * handlePayResult continues the flow after the payment screen returns. The activity field is
 * shared with the package's UI helper classes.
 */
package com.game.hl.chatpay;

import android.app.Activity;
import android.content.Intent;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.game.hl.activity.chat.ChatActivity;
import com.game.hl.callback.ServerRequests;
import com.game.hl.callback.SimpleCallback;
import com.game.hl.callback.ValueCallback;
import com.game.hl.chat.MessageManager;
import com.game.hl.data.CmdTalkSession;
import com.game.hl.data.CmdTipMsg;
import com.game.hl.database.ChatSessionUser;
import com.game.hl.database.MesDBChatSessionManager;
import com.game.hl.database.MesDBContacManager;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.GetChatInfoResp;
import com.game.hl.entity.reponseBean.ServantInfo;
import com.game.hl.entity.requestBean.ChatStartReq;
import com.game.hl.entity.requestBean.GetChatInfoReq;
import com.game.hl.session.UserSession;
import com.game.hl.utils.JSONBeanUtil;
import com.game.hl.utils.MesUtils;

public final class ChatLauncher {
	
	private ServantInfo servant;
	Activity activity;
	
	public ChatLauncher(Activity activity) {
		this.activity = activity;
	}
	
	//解析系统消息
	public static ServerRequests parseCmdMessage(EMMessage msg) {
		// Only the data attribute is kept, as tag, for the handlers below to decode as JSON; if
		// reading throws, the object created so far is returned.
		ServerRequests result = null;
		try {
			result = new ServerRequests();
			String from_user = msg.getFrom();
			CmdMessageBody cmdnj = (CmdMessageBody) msg.getBody();
			String action = cmdnj.toString();
			int sz = msg.getIntAttribute("type", -1);
			result.tag = msg.getStringAttribute("data", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	private void showToast(String text) {
		activity.runOnUiThread(new ToastRunnable(this, text));
	}
	
	//打赏提示消息
	public static boolean handleTipMessage(ServerRequests sr, String uid) {
		try {
			CmdTipMsg data = JSONBeanUtil.getObjectFromJson(sr.tag, CmdTipMsg.class);
			// A tip for another conversation is ignored; true means a tip message was created for
			// this one.
			if (data.getConvertionUid().equals(uid)) {
				MessageManager.getInstance();
				MessageManager.createTipMessage(data);
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	//会话结束
	public final void handleTalkEnd(ServerRequests sr, String uid, ChatSessionUser currentChatInfo) {
		try {
			CmdTalkSession data = JSONBeanUtil.getObjectFromJson(sr.tag, CmdTalkSession.class);
			if (data.getConvertionUid().equals(uid)) {
				currentChatInfo.session.setTalkEnd();
				// The session is marked ended first; role 1 then gets the rating prompt on the UI
				// thread, and any other role gets a toast.
				if (currentChatInfo.session.chat_role == 1) {
					activity.runOnUiThread(new ChatRenewPrompt(this, currentChatInfo));
				} else {
					showToast("服务时间已到达");
				}
			}
		} catch (Exception e) { 
			e.printStackTrace();
		}
	}
	
	public final void startChat(ServantInfo servant) {
		this.servant = servant;
		MessageManager.getInstance();
		String convertionId = servant.uid;
		EMConversation convertion = EMChatManager.getInstance().getConversation(convertionId);
		// A conversation with zero messages counts as none, so the server is asked for chat info
		// instead.
		if (convertion != null && convertion.getMsgCount() == 0) {
			convertion = null;
		}
		if (convertion != null) {
			if (EMChat.getInstance().isLoggedIn()) {
				ChatActivity.startByConversation(activity, convertion);
			} else {
				String myuid = UserSession.getInstance().getUid();
				if (myuid != null) {
					MessageManager.getInstance();
					// ImLoginCallback does nothing on success, so this path only logs in and does
					// not open the chat.
					MessageManager.login2(myuid, myuid, new ImLoginCallback(this));
				}
			}
		} else {
			String toUserUid = servant.uid;
			MesUtils.startProgressDialog(activity);
			// ChatInfoFetchCallback closes this progress dialog on every path.
			fetchChatInfo(toUserUid, null, new ChatInfoFetchCallback(this, toUserUid));
		}
	}
	
	public final void fetchChatInfo(String toUserUid, String serviceUid, ValueCallback callback) {
		ChatInfoResponseHandler handler = new ChatInfoResponseHandler(this, callback);
		ApiClient.getInstance().send(activity, new GetChatInfoReq(toUserUid, serviceUid), GetChatInfoResp.class, handler);
	}
	
	public final void requestChatStart(String toUserUid, String serviceUid, SimpleCallback callback) {
		ChatStartResponseHandler handler = new ChatStartResponseHandler(callback);
		ApiClient.getInstance().send(activity, new ChatStartReq(toUserUid, serviceUid), BaseResponseBean.class, handler);
	}
	
	//续费处理
	public final void handleTalkRenew(ServerRequests sr, String convertId, ChatSessionUser currentChatInfo) {
		try {
			CmdTalkSession data = JSONBeanUtil.getObjectFromJson(sr.tag, CmdTalkSession.class);
			if (data.getConvertionUid().equals(convertId)) {
				currentChatInfo.copyFrom(data);
				currentChatInfo.session.setTalkStart();
				MesDBChatSessionManager.getInstance().saveChatSession(currentChatInfo.session);
				showToast("续费了订单");
			}
		} catch (Exception e) { 
			e.printStackTrace();
		}
	}
	
	public final Boolean handlePayResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1000 with result code 1 counts as a paid result; anything else returns
		// false for the caller to handle.
		if (requestCode == 1000 && resultCode == 1) {
			String chatUid = data.getStringExtra("chatUid");
			String serviceUid = data.getStringExtra("serviceUid");
			// Equal uids drop serviceUid. For example, chatUid "a" with serviceUid "a" opens
			// startByUserAndServant(activity, "a", null).
			if (chatUid != null && chatUid.equals(serviceUid)) {
				serviceUid = null;
			}
			// The servant is added as a contact only if it is the one from the last startChat.
			if (servant != null && servant.uid.equals(chatUid)) {
				MesDBContacManager.getInstance().addContact(servant);
			}
			if (chatUid != null) {
				ChatActivity.startByUserAndServant(activity, chatUid, serviceUid);
			}
			return true;
		}
		return false;
	}
}
