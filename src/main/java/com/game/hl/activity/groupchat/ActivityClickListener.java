package com.game.hl.activity.groupchat;

import android.view.View;

/**
 * Forwards every click to the adapter's toggleMic, passing the clicked view along.
 */
final class ActivityClickListener implements View.OnClickListener {
    private OnlineUserAdapter adapter;

    ActivityClickListener(OnlineUserAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onClick(View view) {
        this.adapter.toggleMic(view);
    }
}
