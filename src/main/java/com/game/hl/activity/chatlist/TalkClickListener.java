/*
 * Opens the chat for the contact that getView stored as the talk button's tag. A missing tag does
 * nothing.
 */
package com.game.hl.activity.chatlist;

import android.view.View;

import com.game.hl.database.DBContact;

final class TalkClickListener implements View.OnClickListener {

    private ContactListAdapter adapter;

    TalkClickListener(ContactListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        DBContact contact = (DBContact) view.getTag();
        if (contact != null) {
            adapter.activity.openChat(contact);
        }
    }
}
