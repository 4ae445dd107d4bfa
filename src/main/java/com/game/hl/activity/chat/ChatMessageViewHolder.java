package com.game.hl.activity.chat;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Per-row view cache shared by the send callbacks and timer runnables. They change progressBar,
 * progressText and failIcon from the UI thread.
 */
public final class ChatMessageViewHolder {

	/**
	 * Refers to thumb image view.
	 */
	ImageView thumbnailView;

	/**
	 * Refers to the sender's level icon.
	 */
	ImageView levelIcon;

	/**
	 * Refers to message bubble.
	 */
	RelativeLayout bubbleLayout;

	/**
	 * Refers to the sender's avatar.
	 */
	ImageView avatarView;

	/**
	 * Refers to displayed time of this message.
	 */
	TextView timeText;

	/**
	 * Refers to message sending progressbar. 
	 */
	ProgressBar progressBar;

	/**
	 * Refers to voice unread icon.
	 */
	ImageView voiceIcon;

	/**
	 * Refers to message send failure icon.
	 */
	ImageView failIcon;

	/**
	 * Refers to message upload progress text view.
	 */
	TextView progressText;

	RelativeLayout progressLayout;
	
	ListView listView;
}
