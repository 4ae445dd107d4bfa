/*
 * Long-click listener that forwards the view to the adapter's onItemLongClick and returns true,
 * marking the event consumed so no normal click follows.
 */
package com.game.hl.activity.groupchat;

import android.view.View;

final class ItemLongClickListener implements View.OnLongClickListener {

    private ChatMessageAdapter adapter;

    ItemLongClickListener(ChatMessageAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final boolean onLongClick(View v) {
        adapter.onItemLongClick(v);
        return true;
    }

}
