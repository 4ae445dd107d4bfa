/*
 * Caches a Props row's two TextViews, the time text and the price.
 */
package com.game.hl.activity.servant;

import android.widget.TextView;

final class PropViewHolder {
    TextView contentView;
    TextView moneyView;
}
