/*
 * Keeps the icon and name views of one share panel cell, stored as a view tag by
 * SharePanelAdapter.
 */
package com.game.hl.activity.groupchat;

import android.widget.ImageView;
import android.widget.TextView;

public final class SharePanelViewHolder {
    public ImageView icoIv;
    public TextView nameTv;

    protected SharePanelViewHolder() {}
}
