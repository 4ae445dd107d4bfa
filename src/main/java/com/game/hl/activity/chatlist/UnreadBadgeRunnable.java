/*
 * When run, shows or hides the main activity's chat notification marker according to the flag
 * given at construction.
 */
package com.game.hl.activity.chatlist;

import com.game.hl.HaiLiaoApplication;

final class UnreadBadgeRunnable implements Runnable {
    private boolean unread;
    
    UnreadBadgeRunnable(boolean unread) {
        this.unread = unread;
    }
    
    @Override
    public final void run() {
        HaiLiaoApplication.getInstance().getMainActivity().setChatNotifyVisible(this.unread);
    }
}
