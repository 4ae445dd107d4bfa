/*
 * Handles a tap on a whole contact row. In edit mode it toggles the row's selection; otherwise it
 * opens the chat with that contact.
 */
package com.game.hl.activity.chatlist;

import android.view.View;

import com.game.hl.database.DBContact;

final class ItemClickListener implements View.OnClickListener {
    private ContactListAdapter adapter;
    private ContactViewHolder viewHolder;
    private int position;

    ItemClickListener(ContactListAdapter adapter, ContactViewHolder viewHolder, int position) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.activity.editing) {
            // The visible checkbox decides the direction of the toggle. The stored state, the
            // checkbox and the activity's selection counter are all changed together so they stay
            // in step.
            if (viewHolder.checkBox.isChecked()) {
                adapter.checkedStates.set(position, false);
                viewHolder.checkBox.setChecked(false);
                adapter.activity.unselectOne();
            } else {
                adapter.checkedStates.set(position, true);
                viewHolder.checkBox.setChecked(true);
                adapter.activity.selectOne();
            }
        } else {
            // The contact is fetched by the captured position, so this listener must be rebuilt
            // whenever the row is bound to a new position.
            DBContact contact = (DBContact) adapter.getItem(position);
            adapter.activity.openChat(contact);
        }
    }
}
