/*
 * Covers LoginActivity opened from the running MainActivity that MainTestBase provides.
 * AccountSupport drives the screen and the stub server checks credentials. The tests compare
 * UserSession, stored prefs, the IM user and the Me tab with the server's records, read through
 * serverUser. Two tests call HaiLiaoApplication.logout before a second login or a registration,
 * checking that the new account's uid and profile replace the first's. WeChat login goes through
 * AccountSupport.weixinLogin with a code, since tapping the button here only shows the
 * not-installed toast.
 */
package com.game.hl.activity.login;

import static com.game.hl.AccountSupport.PASSWORD;
import static com.game.hl.AccountSupport.SERVANT_TEL;
import static com.game.hl.AccountSupport.USER_TEL;
import static com.game.hl.AccountSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.game.hl.AccountSupport;
import com.game.hl.MainTestBase;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.R;
import com.game.hl.StubServerSupport;
import com.game.hl.session.UserSession;
import com.game.hl.utils.PreUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Login, registration and WeChat login from the login screen that the Me tab opens. */
public class LoginActivityTest extends MainTestBase {
	/**
	 * Finds one row of the stub server's users table by a field value, the server-side record that
	 * the app's state is compared against.
	 */
	private static JsonObject serverUser(String field, String value) {
		return StubServerSupport.server().state().find("users", field, value);
	}

	@Test
	public void phoneAndPasswordLogIn() {
		AccountSupport.login(main.get(), USER_TEL, PASSWORD);
		UserSession session = UserSession.getInstance();
		JsonObject user = serverUser("tel", USER_TEL);
		// 2001 is the plain user's uid in the seed, and the IM client logs in under the same id.
		assertEquals("2001", session.getUid());
		assertEquals(user.get("token").getAsString(), session.getToken());
		assertEquals(USER_TEL, PreUtil.getStrByName(UserSession.mobileKey));
		assertEquals("2001", EMChatManager.getInstance().getCurrentUser());
		// The Me tab shows the profile that "user/myInfo" gave; a plain user has no Order tab.
		assertEquals(View.VISIBLE, main.get().findViewById(R.id.me_info_login_layout).getVisibility());
		assertEquals("阿明", ((TextView) main.get().findViewById(R.id.me_info_name_text)).getText().toString());
		assertEquals(View.GONE, main.get().findViewById(R.id.main_order_layout).getVisibility());
	}

	@Test
	public void servantLogsInWithOrderTabAfterAUsersLogout() {
		AccountSupport.login(main.get(), USER_TEL, PASSWORD);
		HaiLiaoApplication.getInstance().logout();
		AccountSupport.login(main.get(), SERVANT_TEL, PASSWORD);
		UserSession session = UserSession.getInstance();
		assertEquals("1001", session.getUid());
		assertEquals("小雨", ((TextView) main.get().findViewById(R.id.me_info_name_text)).getText().toString());
		// The seed servant counts as authenticated, which is what shows the Order tab.
		assertTrue(session.isAuthenticated());
		assertEquals(View.VISIBLE, main.get().findViewById(R.id.main_order_layout).getVisibility());
	}

	@Test
	public void wrongPasswordUnknownPhoneAndEmptyFieldLogNobodyIn() {
		ActivityController<LoginActivity> login = AccountSupport.openLogin(main.get());
		// Each row gives a phone, a password and the expected toast: a wrong password, an
		// unregistered number, then an empty password and an empty phone.
		String[][] tries = {{USER_TEL, "654321", "密码错误"}, {"13900000000", PASSWORD, "该手机号未注册"},
				{USER_TEL, "", "请输入6-12位的密码"}, {"", PASSWORD, "请输入11位手机号码"}};
		for (String[] t : tries) {
			type(login.get(), R.id.login_phone_edit, t[0]);
			type(login.get(), R.id.login_pwd_edit, t[1]);
			login.get().findViewById(R.id.login_btn).performClick();
			// The expected toast doubles as the failure message. After each try nobody is logged
			// in and the login screen stays open.
			assertTrue(t[2], StubServerSupport.idleUntil(() -> t[2].equals(ShadowToast.getTextOfLatestToast())));
			assertFalse(UserSession.getInstance().loggedIn);
			assertFalse(login.get().isFinishing());
		}
	}

	@Test
	public void registerWithSmsCodeAfterAnotherUsersLogout() {
		AccountSupport.login(main.get(), USER_TEL, PASSWORD);
		HaiLiaoApplication.getInstance().logout();
		ActivityController<LoginActivity> login = AccountSupport.openLogin(main.get());
		LoginActivity screen = login.get();
		// The title's right button switches the screen to its registration form.
		screen.findViewById(R.id.title_right_tv).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.register_layout).getVisibility());
		String tel = "13712345678";
		type(screen, R.id.register_phone_num_text, tel);
		screen.findViewById(R.id.register_check_btn).performClick();
		// Requesting a code disables the send button while a countdown label runs.
		assertTrue(StubServerSupport.idleUntil(() -> !screen.sendCodeButton.isEnabled()));
		assertTrue(screen.sendCodeButton.getText().toString().endsWith("秒后重发"));
		// Reads the code the stub server issued for this number.
		String code = AccountSupport.smsCode(tel);
		type(screen, R.id.register_passwd_text, "abcdef");
		// Picks whichever of two fixed codes differs from the real one: 111111 if the real code is
		// 000000, otherwise 000000.
		type(screen, R.id.register_check_code_text, code.equals("000000") ? "111111" : "000000");
		screen.findViewById(R.id.register_btn).performClick();
		assertTrue(StubServerSupport.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(UserSession.getInstance().loggedIn);

		type(screen, R.id.register_check_code_text, code);
		screen.findViewById(R.id.register_btn).performClick();
		// The right code registers the account and finishes the login screen.
		assertTrue(StubServerSupport.idleUntil(screen::isFinishing));
		JsonObject user = serverUser("tel", tel);
		assertEquals(user.get("uid").getAsString(), UserSession.getInstance().getUid());
		assertEquals(user.get("token").getAsString(), UserSession.getInstance().getToken());
		// The server holds the password exactly as typed on the form.
		assertEquals("abcdef", user.get("passwd").getAsString());
		// The Me tab shows the new account as the server has it.
		assertTrue(StubServerSupport.idleUntil(AccountSupport::profileLoaded));
		assertEquals(user.get("user_nname").getAsString(), ((TextView) main.get().findViewById(R.id.me_info_name_text)).getText().toString());
	}

	@Test
	public void weixinLoginThroughTheWeixinAnswer() {
		ActivityController<LoginActivity> login = AccountSupport.openLogin(main.get());
		login.get().findViewById(R.id.login_weixin_btn).performClick();
		assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
		assertFalse(login.get().isFinishing());

		// A code unique to this run, so the first weixinLogin creates a new account.
		String code = "wx-" + System.nanoTime();
		String[] uids = new String[2];
		for (int i = 0; i < 2; i++) {
			AccountSupport.weixinLogin(code);
			uids[i] = UserSession.getInstance().getUid();
		}
		// The same code finds the same account again; it has no phone yet.
		assertEquals(uids[0], uids[1]);
		// getAsString needs the field present, so this also checks tel is stored as an empty
		// string.
		assertEquals("", serverUser("uid", uids[0]).get("tel").getAsString());
		// The successful WeChat login finishes the login screen opened at the start.
		assertTrue(login.get().isFinishing());
	}
}
