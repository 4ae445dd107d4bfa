/*
 * Caches the icon, name and price views of one gift row, and is stored as that row's tag.
 */
package com.game.hl.activity.chat;

import android.widget.ImageView;
import android.widget.TextView;

final class GiftViewHolder {
	ImageView icon;
	TextView nameView;
	TextView moneyView;
}
