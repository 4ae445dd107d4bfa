package com.game.hl.activity.groupchat;

import android.view.View;

/**
 * Forwards every click to the adapter's static handler, passing the clicked view along.
 */
final class ActivityClickListener implements View.OnClickListener {
    private OnlineUserAdapter adapter;

    ActivityClickListener(OnlineUserAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onClick(View view) {
        OnlineUserAdapter.handleClick(this.adapter, view);
    }
}
