/*
 * Base for fragment-based screens with the same lifecycle bookkeeping as BaseActivity. It records
 * the latest instance in fragmentContext, pushes itself onto ActivityStack on creation, removes
 * itself on destroy and notifies EMChatManager on each resume.
 */
package com.game.hl.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.easemob.chat.EMChatManager;
import com.game.hl.chatpay.ActivityStack;

public class BaseFragmentActivity extends FragmentActivity {

	public static Context fragmentContext;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		fragmentContext = this;
		ActivityStack.getInstance();
		ActivityStack.push(this);
		getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Override
	public void onDestroy() {
		ActivityStack.getInstance();
		ActivityStack.remove(this);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		 EMChatManager.getInstance().activityResumed();
	}
	@Override
	protected void onPause() {
		super.onPause();
	};
}
