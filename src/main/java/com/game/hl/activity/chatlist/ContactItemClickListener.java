/*
 * Opens a chat for the tapped contact row. The row's item from the activity's adapter is cast to
 * DBContact and handed to ContactsActivity.openChat.
 */
package com.game.hl.activity.chatlist;

import android.view.View;
import android.widget.AdapterView;

import com.game.hl.database.DBContact;

final class ContactItemClickListener implements AdapterView.OnItemClickListener {
	private ContactsActivity activity;

	ContactItemClickListener(ContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DBContact uwvi = (DBContact) activity.adapter.getItem(position);
		activity.openChat(uwvi);
	}
}
