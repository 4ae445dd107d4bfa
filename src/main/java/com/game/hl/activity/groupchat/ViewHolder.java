/*
 * Holds the views of one chat row, including the left and right avatars and layouts. Callbacks and
 * runnables use it to update the row's progress, status and failure views directly.
 */
package com.game.hl.activity.groupchat;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ViewHolder {
    ImageView avatarLeft;
    ImageView avatarRight;
    TextView nickText;
    TextView progressText;
    ImageView contentImage;
    RelativeLayout leftLayout;
    ProgressBar progressBar;
    ImageView failImage;
    ImageView statusImage;
    TextView nameText;
    RelativeLayout rightLayout;
}
