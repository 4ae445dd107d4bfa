/*
 * Groups the widgets of one contact row: selection checkbox, avatar, title, level icon and action
 * button.
 */
package com.game.hl.activity.chatlist;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class ContactViewHolder {
	CheckBox checkBox;
	ImageView avatarView;
	TextView titleView;
	ImageView levelView;
	Button actionButton;
}
