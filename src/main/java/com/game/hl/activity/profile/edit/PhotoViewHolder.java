/*
 * Holds a single ImageView reference and has no behavior.
 */
package com.game.hl.activity.profile.edit;

import android.widget.ImageView;

final class PhotoViewHolder {
	ImageView imageView;
    PhotoViewHolder() {}

} /* PhotoViewHolder */
