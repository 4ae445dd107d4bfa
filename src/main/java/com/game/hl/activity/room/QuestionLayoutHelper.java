/*
 * Mutable state shared by RoomActivity's bubble placement loop: the size limits, the last two
 * placed views and the running offsets.
 */
package com.game.hl.activity.room;

import android.widget.RelativeLayout;

import com.game.hl.view.RoundTextView;

final class QuestionLayoutHelper {
    int maxWidth;
    int margin;
    RoundTextView lastView;
    RoundTextView prevView;
    int lastWidth;
    int prevRight;
    int totalWidth;
    boolean flipped = false;
    RelativeLayout layout;
}
