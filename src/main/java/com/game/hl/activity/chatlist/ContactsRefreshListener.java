/*
 * Maps pull-to-refresh gestures on the contacts scroll view to tasks. Pulling up starts a
 * RefreshContactsTask and pulling down a ReloadContactsTask, with a new instance for each gesture.
 */
package com.game.hl.activity.chatlist;

import android.widget.ScrollView;

import com.lorvetro.comlib.thirdparty.pullrefresh.PullToRefreshBase;
import com.lorvetro.comlib.thirdparty.pullrefresh.OnRefreshListener;

final class ContactsRefreshListener implements OnRefreshListener<ScrollView> {
	private ContactsActivity activity;

	ContactsRefreshListener(ContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPullUpToRefresh() {
		new RefreshContactsTask(this.activity).execute(new Void[0]);
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase<ScrollView> baseView) {
		new ReloadContactsTask(this.activity).execute(new Void[0]);
	}
}
