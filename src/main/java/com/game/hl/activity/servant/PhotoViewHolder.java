/*
 * Caches a photo row's ImageView so recycled rows skip findViewById.
 */
package com.game.hl.activity.servant;

import android.widget.ImageView;

final class PhotoViewHolder {
    ImageView imageView;
}
