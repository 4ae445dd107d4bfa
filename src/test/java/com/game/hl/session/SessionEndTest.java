package com.game.hl.session;

import static com.game.hl.AccountSupport.PASSWORD;
import static com.game.hl.AccountSupport.USER_TEL;
import static com.game.hl.AccountSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.game.hl.AccountSupport;
import com.game.hl.MainTestBase;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.R;
import com.game.hl.StubServerSupport;
import com.game.hl.activity.login.LoginActivity;
import com.game.hl.activity.profile.edit.EditProfileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A session that ends without the user's logout: the token refused by the server, or the IM account taken elsewhere. */
public class SessionEndTest extends MainTestBase {
	@Test
	public void refusedTokenLogsOutOnTheNextRequest() {
		String tel = AccountSupport.newAccount("pass111");
		AccountSupport.login(main.get(), tel, "pass111");
		UserSession session = UserSession.getInstance();
		// The password is changed on another phone: the server holds a new token, this one is stale.
		assertEquals("200", call("user/modifypwd", session.getUid(), session.getToken(),
				"oldPasswd", "pass111", "newPasswd", "pass222").get("code").getAsString());
		main.get().findViewById(R.id.me_info_head_img).performClick();
		Robolectric.buildActivity(EditProfileActivity.class, AccountSupport.next(main.get())).setup();
		assertTrue(StubServerSupport.idleUntil(() -> !session.loggedIn));
		assertTrue(HaiLiaoApplication.getInstance().isChatListStale());
		assertNull(EMChatManager.getInstance().getCurrentUser());
		assertEquals(View.VISIBLE, main.get().findViewById(R.id.me_info_unlogin_text).getVisibility());
	}

	@Test
	public void loginOnAnotherDeviceEndsThisOne() {
		// Logged in on the login screen as a servant page or a room opens it (BaseActivity.gotoLogin), the Me tab unseen.
		ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class,
				new Intent(main.get(), LoginActivity.class)).setup();
		AccountSupport.type(login.get(), R.id.login_phone_edit, USER_TEL);
		AccountSupport.type(login.get(), R.id.login_pwd_edit, PASSWORD);
		login.get().findViewById(R.id.login_btn).performClick();
		assertTrue(StubServerSupport.idleUntil(() -> AccountSupport.profileLoaded() && EMChatManager.getInstance().getCurrentUser() != null));
		login.pause().stop().destroy();
		// The other device logs in with the same account, then to the IM service.
		String token = call("user/telLogin", null, null, "tel", USER_TEL, "passwd", PASSWORD)
				.getAsJsonObject("data").get("token").getAsString();
		assertEquals("401", call("im/login", null, null, "user", "2001", "pwd", "not-the-token").get("code").getAsString());
		assertEquals("200", call("im/login", null, null, "user", "2001", "pwd", token).get("code").getAsString());
		assertTrue(StubServerSupport.idleUntil(() -> "您的账号已在其他地方登陆！".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(UserSession.getInstance().loggedIn);
		assertNull(EMChatManager.getInstance().getCurrentUser());
		main.get().findViewById(R.id.main_me_Btn).performClick();
		AccountSupport.idle();
		assertEquals(View.VISIBLE, main.get().findViewById(R.id.me_info_unlogin_text).getVisibility());
	}
}
