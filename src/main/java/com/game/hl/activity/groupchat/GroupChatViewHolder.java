/*
 * Plain holder for the avatar, cover, two buttons and title views of one group chat row.
 */
package com.game.hl.activity.groupchat;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class GroupChatViewHolder {
    ImageView avatarView;
    ImageView coverView;
    Button leftButton;
    Button rightButton;
    TextView titleView;
    
    public GroupChatViewHolder() {}
}
