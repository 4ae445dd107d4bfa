/*
 * Covers logout, password change and phone binding, all reached from EditProfileActivity, which
 * the Me tab's head image opens. The class extends MainTestBase, whose main controller holds the
 * main screen. Each test logs in, opens the edit screen and builds each later screen from the
 * Intent that the previous tap started. Results are checked in three places: the app's session,
 * the stub server's users entries, and direct calls to the login endpoint through call.
 */
package com.game.hl.activity.profile.edit;

import static com.game.hl.AccountSupport.PASSWORD;
import static com.game.hl.AccountSupport.USER_TEL;
import static com.game.hl.AccountSupport.call;
import static com.game.hl.AccountSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.game.hl.AccountSupport;
import com.game.hl.MainTestBase;
import com.game.hl.R;
import com.game.hl.StubServerSupport;
import com.game.hl.activity.login.LoginActivity;
import com.game.hl.activity.profile.BindingMobileActivity;
import com.game.hl.session.UserSession;
import com.game.hl.utils.PreUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Logout, password change and phone binding from the edit-profile screen that the Me tab opens. */
public class AccountEditTest extends MainTestBase {
	/** The edit-profile screen as the Me tab's head opens it. */
	private EditProfileActivity openEditProfile() {
		main.get().findViewById(R.id.me_info_head_img).performClick();
		return Robolectric.buildActivity(EditProfileActivity.class, AccountSupport.next(main.get())).setup().get();
	}

	@Test
	public void logOutFromEditProfile() {
		AccountSupport.login(main.get(), USER_TEL, PASSWORD);
		EditProfileActivity edit = openEditProfile();
		edit.findViewById(R.id.me_logoff).performClick();
		// The confirm dialog's sure button does the logout. Tapping me_logoff alone only opens
		// that dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn).performClick();
		// Waits for both conditions, since the screen can close before the session is cleared, or
		// the other way round.
		assertTrue(StubServerSupport.idleUntil(() -> edit.isFinishing() && !UserSession.getInstance().loggedIn));
		// The server drops the account's token on logout.
		assertFalse(StubServerSupport.server().state().find("users", "tel", USER_TEL).has("token"));
		assertNull(EMChatManager.getInstance().getCurrentUser());
		// Chat is logged out and its stored conversations are cleared as well.
		assertTrue(EMChatManager.getInstance().getAllConversations().isEmpty());
		assertEquals(View.VISIBLE, main.get().findViewById(R.id.me_info_unlogin_text).getVisibility());
		assertEquals("", UserSession.getInstance().getToken());
	}

	@Test
	public void changePassword() {
		// A new account keeps the password change away from the seed accounts that other tests log
		// in with.
		String tel = AccountSupport.newAccount("oldpwd1");
		AccountSupport.login(main.get(), tel, "oldpwd1");
		EditProfileActivity edit = openEditProfile();
		edit.findViewById(R.id.me_modify_password_text).performClick();
		ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class, AccountSupport.next(edit)).setup().get();
		// Wrong current password (the server's word), a too short new one, a confirmation that differs.
		String[][] tries = {{"wrong12", "newpwd1", "newpwd1", "原密码错误"}, {"oldpwd1", "new", "new", "请输入6-12位的密码"},
				{"oldpwd1", "newpwd1", "newpwd2", "新密码输入不一致"}, {"old", "newpwd1", "newpwd1", "请输入6-12位的原密码"}};
		for (String[] t : tries) {
			fill(change, t[0], t[1], t[2]);
			// Waits until the latest toast is the expected one. fill resets the toasts first, so
			// an older identical toast cannot satisfy this wait.
			assertTrue(t[3], StubServerSupport.idleUntil(() -> t[3].equals(ShadowToast.getTextOfLatestToast())));
			// Every refused try leaves the screen open for the next one.
			assertFalse(change.isFinishing());
		}
		fill(change, "oldpwd1", "newpwd1", "newpwd1");
		assertTrue(StubServerSupport.idleUntil(change::isFinishing));
		String token = StubServerSupport.server().state().find("users", "tel", tel).get("token").getAsString();
		// The successful change leaves the session holding the token now stored for the account on
		// the server.
		assertEquals(token, UserSession.getInstance().getToken());
		assertEquals("newpwd1", PreUtil.getStrByName("login_pwd"));
		// call is made without a uid or token. The old password now gets "403" and the new one
		// "200".
		assertEquals("403", call("user/telLogin", null, null, "tel", tel, "passwd", "oldpwd1").get("code").getAsString());
		assertEquals("200", call("user/telLogin", null, null, "tel", tel, "passwd", "newpwd1").get("code").getAsString());
	}

	private static void fill(ChangePwdActivity change, String old, String pwd, String confirm) {
		type(change, R.id.change_password_old, old);
		type(change, R.id.change_password_new, pwd);
		type(change, R.id.change_password_sure, confirm);
		// Resets the toasts after typing and before the tap, so only a toast caused by this submit
		// can match.
		ShadowToast.reset();
		change.findViewById(R.id.title_right_tv).performClick();
	}

	@Test
	public void bindMobileOfAWeixinUser() {
		ActivityController<LoginActivity> login = AccountSupport.openLogin(main.get());
		// The nanoTime suffix gives each run a new WeChat identity, so an account without a phone
		// is created each time.
		AccountSupport.weixinLogin("wx-" + System.nanoTime());
		login.pause().stop().destroy();
		EditProfileActivity edit = openEditProfile();
		// An account without a phone shows the bind entry in this row.
		assertEquals("绑定手机号", ((TextView) edit.findViewById(R.id.me_user_account_left_text)).getText().toString());
		edit.findViewById(R.id.me_user_layout).performClick();
		BindingMobileActivity bind = Robolectric.buildActivity(BindingMobileActivity.class, AccountSupport.next(edit)).setup().get();
		String tel = "13612345678";
		type(bind, R.id.register_phone_num_text, tel);
		bind.findViewById(R.id.register_check_btn).performClick();
		// Waits for the stub server to record a code for this number. The wait's result is not
		// asserted, because the next line reads the code anyway.
		StubServerSupport.idleUntil(() -> StubServerSupport.server().state().object("sms_codes").has(tel));
		type(bind, R.id.register_check_code_text, AccountSupport.smsCode(tel));
		type(bind, R.id.register_passwd_text, "bindpw1");
		bind.findViewById(R.id.register_btn).performClick();
		// Binding sets the session's user_name to the phone number once the screen finishes.
		assertTrue(StubServerSupport.idleUntil(() -> bind.isFinishing() && tel.equals(UserSession.getInstance().profile.userInfo.user_name)));
		// The edit-profile screen shows the phone as the account now, and the phone logs in.
		TextView account = (TextView) openEditProfile().findViewById(R.id.me_user_act_text);
		assertEquals(tel, account.getText().toString());
		assertEquals("200", call("user/telLogin", null, null, "tel", tel, "passwd", "bindpw1").get("code").getAsString());
	}
}
