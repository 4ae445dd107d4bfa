/*
 * Holds one order row's child views; they are found once at inflation and reused on every bind
 * through the row view's tag.
 */
package com.game.hl.activity.order;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class OrderViewHolder
{
    ImageView photoView;
    ImageView levelView;
    TextView nameView;
    TextView moneyView;
    TextView timeView;
    TextView questionView;
    Button acceptButton;
}
