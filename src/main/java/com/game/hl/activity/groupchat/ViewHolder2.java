/*
 * Holds one AudioListAdapter row's views, stored as the row's tag for reuse.
 */
package com.game.hl.activity.groupchat;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ViewHolder2 {
	RelativeLayout itemLayout;
	ImageView coverImage;
	TextView titleView;
	TextView lengthView;
}
