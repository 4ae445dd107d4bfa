/*
 * Touch listener that hides all panels on every touch event and hides the keyboard on release.
 * Returning false leaves the event for the view to handle.
 */
package com.game.hl.activity.groupchat;

import android.view.MotionEvent;
import android.view.View;

final class TouchListener implements View.OnTouchListener {
    private GroupChatActivity activity;

    private TouchListener(GroupChatActivity paramGroupChatActivity) {

        this.activity = paramGroupChatActivity;
    }

    TouchListener(GroupChatActivity paramGroupChatActivity, byte paramByte) {
        this(paramGroupChatActivity);
    }

    @Override
    public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        // Action 1 is ACTION_UP, so the keyboard hides once per tap, while hideAllPanels runs on
        // down, move and up alike.
        if (paramMotionEvent.getAction() == 1)
            this.activity.hideKeyboard();
        this.activity.hideAllPanels();
        return false;
    }
}
