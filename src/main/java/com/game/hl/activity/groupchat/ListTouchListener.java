package com.game.hl.activity.groupchat;

import android.view.MotionEvent;
import android.view.View;

final class ListTouchListener implements View.OnTouchListener {
    private GroupChatActivity activity;

    ListTouchListener(GroupChatActivity paramGroupChatActivity) {
        this.activity = paramGroupChatActivity;
    }

    @Override
    public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        // Action 2 is ACTION_MOVE, and each move passes the pointer's Y to resizeTopLayout. Returning
        // false leaves scrolling to the list.
        if (paramMotionEvent.getAction() == 2)
            this.activity.resizeTopLayout(paramMotionEvent.getY());
        return false;
    }
}
