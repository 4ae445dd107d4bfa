/*
 * Exercises a servant's wallet against the stub server. openWallet logs in, opens the wallet from
 * the Me menu and waits until the goods list is set and the stub server reports its requests done,
 * so each test starts from a settled screen. submit fills the account and name fields, clears
 * toasts and taps submit, and leaves any confirm dialog or toast for the caller to check. Balances
 * are read back through MoneySupport.account to confirm money moved or stayed.
 */
package com.game.hl.activity.profile.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.game.hl.AccountSupport;
import com.game.hl.MainTestBase;
import com.game.hl.MoneySupport;
import com.game.hl.R;
import com.game.hl.StubServerSupport;
import com.game.hl.session.UserSession;
import com.game.hl.utils.PreUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Me → 我的钱包 of a servant: withdrawal, its refusals, the money records page by page. */
public class ServantWalletTest extends MainTestBase {
	private ServantWalletActivity openWallet(String tel) {
		AccountSupport.login(main.get(), tel, AccountSupport.PASSWORD);
		ServantWalletActivity wallet = MoneySupport.openMenu(main.get(), R.drawable.profile_qianbao, ServantWalletActivity.class);
		// the screen's loads (goods, the request's state, the own profile) all answered, as a person waits for them
		assertTrue(StubServerSupport.idleUntil(() -> wallet.goodList != null && StubServerSupport.requestsDone()));
		// One more idle runs whatever UI work the last answers posted to the main looper.
		AccountSupport.idle();
		return wallet;
	}

	private static void submit(ServantWalletActivity wallet, String account, String name) {
		AccountSupport.type(wallet, R.id.wallet_pay_account, account);
		AccountSupport.type(wallet, R.id.wallet_pay_name, name);
		// With toasts cleared, a toast check right after the click sees only that click's toast.
		ShadowToast.reset();
		wallet.findViewById(R.id.girl_sumbmit).performClick();
	}

	@Test
	public void withdrawTakesTheMoneyAndLeavesTheRequestWaiting() {
		String tel = MoneySupport.newServant("50");
		ServantWalletActivity wallet = openWallet(tel);
		assertEquals("余额:50元", ((TextView) wallet.findViewById(R.id.girl_wallet_balance)).getText().toString());
		// The first good (50 元) is checked as the list arrives.
		assertEquals(0, wallet.selectedIndex);
		submit(wallet, "pay@example.com", "王小明");
		// Confirming the dialog sends the request; the screen finishes once the server accepts it.
		ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn).performClick();
		assertTrue(StubServerSupport.idleUntil(wallet::isFinishing));
		// A balance of 50 less the 50 good leaves 0 both at the server and in the session's cached
		// profile, and the account is kept in preferences.
		assertEquals("0", MoneySupport.account(tel).get("money").getAsString());
		assertEquals("0", UserSession.getInstance().profile.servantInfo.money);
		assertEquals("pay@example.com", PreUtil.getStrByName("wallet_pay_account"));

		// Opened again, the screen reads the waiting request: its state text and the saved name
		// appear, and the records screen lists one entry of -50.
		ServantWalletActivity again = MoneySupport.openMenu(main.get(), R.drawable.profile_qianbao, ServantWalletActivity.class);
		TextView state = again.findViewById(R.id.girl_wallet_apply_state);
		assertTrue(StubServerSupport.idleUntil(() -> "待审核".equals(state.getText().toString())));
		assertEquals("王小明", ((TextView) again.findViewById(R.id.wallet_pay_name)).getText().toString());
		again.findViewById(R.id.title_right_tv).performClick();
		ServantWealthRecordActivity records = MoneySupport.open(again, ServantWealthRecordActivity.class);
		assertTrue(StubServerSupport.idleUntil(() -> records.recordAdapter.getCount() == 1));
		assertEquals("-50", records.recordAdapter.records.get(0).money);
	}

	@Test
	public void withdrawalRefusals() {
		String tel = MoneySupport.newServant("60");
		ServantWalletActivity wallet = openWallet(tel);
		// The empty account is checked before the empty name; each refusal is the latest toast
		// right after the click, with no server wait.
		String[][] tries = {{"", "王小明", "请填写支付宝账号"}, {"pay@example.com", "", "请填写支付宝名字"}};
		for (String[] t : tries) {
			submit(wallet, t[0], t[1]);
			assertEquals(t[2], ShadowToast.getTextOfLatestToast());
		}
		// Clicking the view with id 1 changes the selection, so the same submit ends in the
		// low-balance toast and no confirm dialog.
		wallet.findViewById(1).performClick();
		submit(wallet, "pay@example.com", "王小明");
		assertEquals("您的余额不足", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		// A request sent from another device waits: no second one.
		String uid = MoneySupport.account(tel).get("uid").getAsString();
		String token = MoneySupport.account(tel).get("token").getAsString();
		// A request sent straight to the server with good_id 1, as another device would; it takes
		// 50 of the 60, leaving the 10 checked at the end.
		AccountSupport.call("servant/exchangeApply", uid, token, "good_id", "1", "pay_type", "1", "pay_account", "a", "pay_name", "b");
		wallet.finish();
		ServantWalletActivity again = MoneySupport.openMenu(main.get(), R.drawable.profile_qianbao, ServantWalletActivity.class);
		// applyState "1" is the waiting state read back from the server; submit is then refused
		// with the in-review toast and the balance stays 10.
		assertTrue(StubServerSupport.idleUntil(() -> "1".equals(again.applyState) && again.goodList != null));
		submit(again, "pay@example.com", "王小明");
		assertEquals("正在审核中", ShadowToast.getTextOfLatestToast());
		assertEquals("10", MoneySupport.account(tel).get("money").getAsString());
	}

	@Test
	public void moneyRecordsPageByPage() {
		String tel = MoneySupport.newServant("0");
		// 45 records give 40 on the first page and 5 on the second; the oldest, titled 礼物0, ends
		// last at index 44.
		MoneySupport.addRecords(tel, "money_records", 45);
		ServantWalletActivity wallet = openWallet(tel);
		wallet.findViewById(R.id.title_right_tv).performClick();
		ServantWealthRecordActivity records = MoneySupport.open(wallet, ServantWealthRecordActivity.class);
		assertTrue(StubServerSupport.idleUntil(() -> records.recordAdapter.getCount() == 40));
		MoneySupport.pull(records.recordList, true);
		assertTrue(StubServerSupport.idleUntil(() -> records.recordAdapter.getCount() == 45));
		assertEquals("礼物0", records.recordAdapter.records.get(44).title);
	}
}
