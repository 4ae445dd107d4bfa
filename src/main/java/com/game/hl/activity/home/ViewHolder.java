/*
 * Caches a grid cell's icon and label views and is stored as the cell's tag for reuse.
 */
package com.game.hl.activity.home;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	ImageView icon;
	TextView label;
}
