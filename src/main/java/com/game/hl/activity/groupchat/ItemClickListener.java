/*
 * Click listener, set on each row's left avatar, that forwards the clicked view to its adapter's
 * overridable onItemClick.
 */
package com.game.hl.activity.groupchat;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {

    private ChatMessageAdapter adapter;

    ItemClickListener(ChatMessageAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        adapter.onItemClick(v);
    }

}
