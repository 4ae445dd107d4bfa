/*
 * Scroll listener for the chat list that hides the soft keyboard when the list begins a fling;
 * scroll positions themselves are ignored.
 */
package com.game.hl.activity.groupchat;

import android.widget.AbsListView;

final class ScrollListener implements AbsListView.OnScrollListener {
    private GroupChatActivity activity;

    private ScrollListener(GroupChatActivity paramGroupChatActivity) {

        this.activity = paramGroupChatActivity;
    }

    ScrollListener(GroupChatActivity paramGroupChatActivity, byte paramByte) {
        this(paramGroupChatActivity);
    }

    @Override
    public final void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView paramAbsListView, int paramInt) {
        // State 2 is SCROLL_STATE_FLING. Its empty case falls out of the switch to hideKeyboard,
        // while idle and touch scrolling return early.
        switch (paramInt) {
            default:
                return;
            case 2:
        }
        this.activity.hideKeyboard();
    }
}
