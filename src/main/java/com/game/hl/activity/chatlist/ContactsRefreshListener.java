package com.game.hl.activity.chatlist;

import android.widget.ScrollView;

import com.lorvetro.comlib.thirdparty.pullrefresh.PullToRefreshBase;
import com.lorvetro.comlib.thirdparty.pullrefresh.j;

/**
 * Each callback starts a new task: the no-argument one RefreshContactsTask, the one with a view
 * ReloadContactsTask.
 */
final class ContactsRefreshListener implements j<ScrollView> {
	private ContactsActivity activity;

	ContactsRefreshListener(ContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a() {
		new RefreshContactsTask(this.activity).execute(new Void[0]);
	}

	@Override
	public final void a(PullToRefreshBase<ScrollView> baseView) {
		new ReloadContactsTask(this.activity).execute(new Void[0]);
	}
}
