/*
 * Runnable that reloads the fragment's chat session. ChatMoreFragment.refresh posts it on the UI
 * thread.
 */
package com.game.hl.activity.chat;

final class LoadContactRunnable implements Runnable {
    private ChatMoreFragment fragment;

    LoadContactRunnable(ChatMoreFragment chatMoreFragment) {
        fragment = chatMoreFragment;
    }

    public final void run() {
        fragment.loadChatSession();
    }
}
