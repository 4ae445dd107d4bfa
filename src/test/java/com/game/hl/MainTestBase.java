package com.game.hl;

import com.easemob.chat.EMChatManager;
import com.game.hl.activity.home.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A test that starts as a new install at MainActivity (AccountSupport.openMain), and closes it and the IM login after. */
@RunWith(RobolectricTestRunner.class)
public abstract class MainTestBase {
	protected ActivityController<MainActivity> main;

	@Before
	public void openMain() {
		main = AccountSupport.openMain();
	}

	@After
	public void closeMain() {
		main.pause().stop().destroy();
		EMChatManager.getInstance().logout();
	}
}
