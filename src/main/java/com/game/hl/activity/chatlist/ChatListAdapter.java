/*
 * Backs the chat list: it holds the conversations currently shown, binds each one to a row, and
 * resolves names and avatars from local user and session caches. Reloads go through
 * ChatListHandler, which replaces the conversation list when it handles message 0. scheduleRefresh
 * queues at most one such message, and refreshIfIdle only redraws when none is queued. User ids
 * missing from the caches collect in pendingUserNames. A UserInfoFetcher posted after binding
 * sends them in one request, and its callback caches the results and redraws.
 */
package com.game.hl.activity.chatlist;

import android.os.Handler;
import android.text.TextUtils;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.game.hl.R;
import com.game.hl.cache.SystemConfigManager;
import com.game.hl.chat.MessageManager;
import com.game.hl.database.ChatSessionUser;
import com.game.hl.database.DBUserInfo;
import com.game.hl.database.MesDBUserManager;
import com.game.hl.database.MesDatabaseDataManager;
import com.game.hl.utils.ImageLoaderUtils;
import com.game.hl.utils.MesUtils;
import com.game.hl.utils.SmileUtils;
import com.game.hl.utils.TimeUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 通话记录
 */
public final class ChatListAdapter extends BaseAdapter {

	ChatListFragment fragment;
	private LayoutInflater inflater;
	/**
	 * Null until the first handler reload; getCount and getItem treat null as an empty list.
	 */
	List<EMConversation> conversations;
	/**
	 * User ids whose info is not cached yet. They are added while rows are bound and emptied by
	 * UserInfoFetcher or FetchUsersCallback; ids are appended without a duplicate check.
	 */
	List<String> pendingUserNames = new ArrayList<String>();
	/**
	 * A Handler created with no looper argument binds to the constructing thread's looper, so
	 * reloads run on that thread.
	 */
	private Handler handler = new ChatListHandler(this);

	public ChatListAdapter(ChatListFragment conversation) {
		this.fragment = conversation;
		inflater = LayoutInflater.from(conversation.getActivity());
	}

	/**
	 * Throws if no reload has filled the list yet or if the position is out of range.
	 */
	public final EMConversation getConversation(int position) {
		return conversations.get(position);
	}

	public final void clearAll() {
		if (conversations != null) {
			conversations.clear();
			notifyDataSetChanged();
		}
	}

	public final boolean hasConversation(String name) {
		if (conversations != null) {
			for (EMConversation item : conversations) {
				// Matches against the full conversation user name, including any part after a
				// colon.
				if (item.getUserName().equals(name))
					return true;
			}
		}
		return false;
	}

	/**
	 * 有消息时刷新方法
	 */
	public final void scheduleRefresh() {
		// Collapses bursts of refresh requests: while a reload message is already queued, no other
		// is added. For example, ten new messages arriving before the handler runs cause only one
		// reload.
		if (!handler.hasMessages(0)) {
			Message mesage = handler.obtainMessage(0);
			handler.sendMessage(mesage);
		}
	}

	/**
	 * 删除对话,内存+数据库
	 */
	public final void deleteConversation(int position) {
		// The conversation is removed from the chat manager's storage and from the shown list, and
		// the list is then redrawn unless a reload is already pending.
		EMConversation conversation = getConversation(position);
		String tobechatUserName = conversation.getUserName();
		MessageManager.getInstance();
		// 清除最近对话数据库里的消息
		EMChatManager.getInstance().clearConversation(tobechatUserName);
		// 清除内存中的对话
		conversations.remove(conversation);
		refreshIfIdle();
	}

	/**
	 * 判断当前 界面主线程 是否有待处理的刷新消息, <br>
	 * 如果没有,则刷新列表
	 */
	public final void refreshIfIdle() {
		// A pending reload calls notifyDataSetChanged itself, so redrawing now would repeat the
		// work.
		if (!handler.hasMessages(0)) {
			notifyDataSetChanged();
		}
	}
	
	@Override
	public final int getCount() {
		return conversations == null ? 0 : conversations.size();
	}

	@Override
	public final Object getItem(int position) {
		return conversations == null ? null : conversations.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Row ids are just positions, so they do not follow a conversation across reloads.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ChatItemViewHolder viewHolder = null;
		// Recycled rows reuse the holder stored in the view tag, which avoids repeating the
		// findViewById lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_chatlist_contact_item, parent, false);
			viewHolder = new ChatItemViewHolder();
			viewHolder.nameView = ((TextView) convertView.findViewById(R.id.contact_name));
			viewHolder.statusView = ((TextView) convertView.findViewById(R.id.contact_stadus));
			viewHolder.messageView = ((TextView) convertView.findViewById(R.id.contact_system_prompts));
			viewHolder.timeView = ((TextView) convertView.findViewById(R.id.contact_time));
			viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.contact_photo_img);
			viewHolder.unreadBadge = (ImageView) convertView.findViewById(R.id.contact_imgSmallNotifi);
			viewHolder.levelView = (ImageView) convertView.findViewById(R.id.contact_level_img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ChatItemViewHolder) convertView.getTag();
		}

		// 获取与此用户/群组的会话
		EMConversation conversation = conversations.get(position);
		if (conversation.getUnreadMsgCount() > 0) {
			// 有未读消息时显示未读标记
			viewHolder.unreadBadge.setVisibility(View.VISIBLE);
		} else {
			viewHolder.unreadBadge.setVisibility(View.GONE);
		}

		String rawName = conversation.getUserName();
		// Names of the form uid:pi split into the peer id and a second id used for extra user
		// info. For example, abc:xyz gives uid abc and pi xyz, while abc or a:b:c keep the whole
		// name as uid with no pi.
		String[] uids = rawName.split(":");

		String uid;
		String pi = null;
		if (uids.length == 2) {
			uid = uids[0];
			pi = uids[1];
		} else
			uid = rawName;

		// The avatar tag starts as the parsed uid and is replaced by the cached userId when
		// session info is found.
		viewHolder.avatarView.setTag(uid);

		// Two fixed accounts get built-in avatars and names: hlkf0001 shows as 客服 and uid 2 as
		// 嘤助手. header is reset so that a later reuse of this row reloads its avatar.
		if (uid.equals("hlkf0001")) {
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.chat_group_vip, viewHolder.avatarView,
					ImageLoaderUtils.userCircleHeaderParams());
			viewHolder.header = null;
			viewHolder.levelView.setVisibility(View.INVISIBLE);
			viewHolder.nameView.setText("客服");
			viewHolder.statusView.setText(" ");
		} else if (uid.equals("2")) {
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.chat_group_wx, viewHolder.avatarView,
					ImageLoaderUtils.userCircleHeaderParams());
			viewHolder.header = null;
			viewHolder.levelView.setVisibility(View.INVISIBLE);
			viewHolder.nameView.setText("嘤助手");
			viewHolder.statusView.setText(" ");
		} else {
			ChatSessionUser chul;

			DBUserInfo mui = null;

			if (pi != null) {
				// If the second id has no cached info, it is queued for the batch lookup, and the
				// name is shown without the bracketed suffix.
				mui = MesDBUserManager.getInstance().getUserInfo(pi);
				if (mui == null) {
					pendingUserNames.add(pi);
				}
			}

			// Session info is looked up by the full raw name, not by the parsed uid.
			chul = MesDatabaseDataManager.getInstance().getChatSessionUserInfo(rawName);
			if (chul != null && chul.user != null) {
				if (chul.user != null) {
					// viewHolder.header remembers which avatar URL this recycled row last loaded,
					// so the image is only requested again when the URL changes.
					if (!TextUtils.equals(chul.user.header, viewHolder.header)) {
						viewHolder.header = chul.user.header;
						ImageLoader.getInstance().displayImage(chul.user.header, viewHolder.avatarView,
								ImageLoaderUtils.userCircleHeaderParams());
					}

					viewHolder.avatarView.setTag(chul.user.userId);

					viewHolder.levelView.setVisibility(View.VISIBLE);

					if (!MesUtils.isStringEmpty(chul.user.level)) {
						// The level string is parsed as an int and used directly as an index into
						// the grade icon array, so it must fall within that array's bounds.
						int level = Integer.parseInt(chul.user.level);
						viewHolder.levelView.setImageDrawable(fragment.getResources().getDrawable(
								SystemConfigManager.getInstance().femaleGradeIcons[level]));
					} else {
						viewHolder.levelView.setVisibility(View.INVISIBLE);
					}

					if (mui == null) {
						viewHolder.nameView.setText(chul.user.nname);
					} else {
						// With extra info, the title reads nickname(other nickname).
						viewHolder.nameView.setText(chul.user.nname + "(" + mui.user_nname + ")");
					}

				}

				// The status text is 进行中 while talking and 已结束 once ended. Otherwise it is 等接单,
				// which is also used when there is no session record.
				if (chul.session != null) {
					if (chul.session.isTalking()) {
						viewHolder.statusView.setText("进行中");
					} else if (chul.session.isTalkEnd()) {
						viewHolder.statusView.setText("已结束");
					} else {
						viewHolder.statusView.setText("等接单");
					}
				} else {
					viewHolder.statusView.setText("等接单");
				}

			} else {
				// For an unknown user, the row is blanked (empty avatar URL, hidden level, empty
				// or bracket-only name), and the uid is queued so the batch lookup can fill it in
				// on a later redraw.
				viewHolder.header = null;
				ImageLoader.getInstance().displayImage("", viewHolder.avatarView,
						ImageLoaderUtils.userCircleHeaderParams());
				viewHolder.levelView.setVisibility(View.INVISIBLE);

				if (mui == null) {
					viewHolder.nameView.setText("");
				} else {
					viewHolder.nameView.setText("(" + mui.user_nname + ")");
				}

				viewHolder.statusView.setText("");

				pendingUserNames.add(uid);
			}

			// Each bind of an ordinary row posts a fetch 100 ms later. Rows bound in the same pass
			// on this thread run before it, so their queued ids can go out in one request.
			new Handler().postDelayed(new UserInfoFetcher(this), 100);
		}

		// Any exception while reading the last message is printed, and the row keeps its previous
		// message and time text.
		try {
			// 把最后一条消息的内容作为item的message内容
			if (conversation.getAllMsgCount() > 0) {
				EMMessage msg = conversation.getLastMessage();

				String message = null;
				MessageManager.getInstance();

				// The last message is reduced to a summary string, and smiley codes in it are
				// turned into images through a spannable.
				message = MessageManager.getMessageSummary(msg);
				long time = msg.getMsgTime();

				viewHolder.messageView.setText(SmileUtils.getSmiledText(fragment.getActivity(),
						(message)), TextView.BufferType.SPANNABLE);
				viewHolder.timeView.setText(TimeUtils.dateFormat(time));
			} else {
				// Conversations with no messages show a fixed hint pointing the user to customer
				// service.
				viewHolder.messageView.setText("有问题找客服。等你呦。");
				viewHolder.timeView.setText(" ");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

}
