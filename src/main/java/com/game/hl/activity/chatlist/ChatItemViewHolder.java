package com.game.hl.activity.chatlist;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 聊天列表条目对应的视图
 */
final class ChatItemViewHolder {
	ImageView avatarView;//头像
	ImageView levelView;//等级vip
	ImageView unreadBadge;//未读
	TextView nameView;//姓名
	TextView timeView;//时间
	TextView statusView;//状态 是否正在通话 还是 等待
	TextView messageView;//最后一条消息 或者 默认提示
	/**
	 * Last avatar URL sent to the loader for this row; null until the first load.
	 */
	String header = null;
}
