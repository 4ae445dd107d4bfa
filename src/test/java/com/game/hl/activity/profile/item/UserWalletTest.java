/*
 * Tests a plain user's wallet: the balance shown, its update from an IM command posted through
 * ImRelay, the tap on a good that opens the payment chooser, and the wealth records loaded 40 at a
 * time. setUp loads the configuration through MoneySupport before each test.
 */
package com.game.hl.activity.profile.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.game.hl.AccountSupport;
import com.game.hl.MainTestBase;
import com.game.hl.MoneySupport;
import com.game.hl.R;
import com.game.hl.StubServerSupport;
import com.game.hl.activity.recharge.PaySelectTypeActivity;

import org.junit.Before;
import org.junit.Test;

import java.util.Map;

import stubserver.ImRelay;

/** Me → 我的钱包 of a plain user: balance, the server's wealth change, a good to pay, the records page by page. */
public class UserWalletTest extends MainTestBase {
	@Before
	public void setUp() {
		MoneySupport.loadConfig();
	}

	@Test
	public void balanceGoodsAndRecordsPageByPage() {
		String tel = AccountSupport.newAccount(AccountSupport.PASSWORD);
		MoneySupport.addRecords(tel, "wealth_records", 45);
		AccountSupport.login(main.get(), tel, AccountSupport.PASSWORD);
		UserWalletActivity wallet = MoneySupport.openMenu(main.get(), R.drawable.profile_qianbao, UserWalletActivity.class);
		TextView balance = wallet.findViewById(R.id.boy_wallet_balance);
		assertTrue(StubServerSupport.idleUntil(() -> "余额:0真心".equals(balance.getText().toString())));
		// The server tells of a wealth change over IM (CMD 402).
		String uid = MoneySupport.account(tel).get("uid").getAsString();
		// Posts command 402 with the new wealth to this uid; the balance text follows without
		// reopening the screen.
		ImRelay.postCmd(uid, 402, Map.of("uid", uid, "wealth", "70"));
		assertTrue(StubServerSupport.idleUntil(() -> "余额:70真心".equals(balance.getText().toString())));

		assertEquals(2, wallet.payAdapter.getCount());
		// Position 1 is the second good; its intent carries good_id "2" and from_wallet "1" to the
		// pay screen.
		wallet.<android.widget.ListView>findViewById(R.id.boy_wallet_pay_list).performItemClick(null, 1, 1);
		Intent pay = AccountSupport.next(wallet);
		assertEquals(PaySelectTypeActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("2", pay.getStringExtra("good_id"));
		assertEquals("1", pay.getStringExtra("from_wallet"));

		wallet.findViewById(R.id.title_right_tv).performClick();
		UserWalletRecordActivity records = MoneySupport.open(wallet, UserWalletRecordActivity.class);
		assertTrue(StubServerSupport.idleUntil(() -> records.recordAdapter.getCount() == 40));
		// Newest first: with 45 seeded, index 0 is 礼物44, and after the second page index 44 is
		// 礼物0.
		assertEquals("礼物44", records.recordAdapter.records.get(0).title);
		MoneySupport.pull(records.recordList, true);
		assertTrue(StubServerSupport.idleUntil(() -> records.recordAdapter.getCount() == 45));
		assertEquals("礼物0", records.recordAdapter.records.get(44).title);
		// A pull with false reloads from the top, so the list falls back to a single page of 40.
		MoneySupport.pull(records.recordList, false);
		assertTrue(StubServerSupport.idleUntil(() -> records.recordAdapter.getCount() == 40));
	}
}
