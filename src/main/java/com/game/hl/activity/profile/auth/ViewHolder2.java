/*
 * Holds the single ImageView of a photo row so PhotoAdapter can reuse it.
 */
package com.game.hl.activity.profile.auth;

import android.widget.ImageView;

final class ViewHolder2 {
	ImageView image;
}
