/*
 * Tests paying for wealth and for VIP through the payment chooser when the payment does not
 * complete. setUp loads the configuration and logs in a fresh account. payWithAlipay builds the
 * chooser from the given intent, taps Alipay, waits for the failure toast and checks that exactly
 * one unpaid order (state "0") for the chosen good exists at the server for this user.
 * assertNothingPaid then checks wealth and membership are unchanged both at the server and in the
 * session.
 */
package com.game.hl.activity.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.game.hl.AccountSupport;
import com.game.hl.MainTestBase;
import com.game.hl.MoneySupport;
import com.game.hl.R;
import com.game.hl.StubServerSupport;
import com.game.hl.cache.SystemConfigManager;
import com.game.hl.session.UserSession;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Recharge of wealth and of VIP: the pay stand-ins answer unpaid, so wealth and member state stay. */
public class RechargeTest extends MainTestBase {
	private String tel;

	@Before
	public void setUp() {
		MoneySupport.loadConfig();
		tel = AccountSupport.newAccount(AccountSupport.PASSWORD);
		AccountSupport.login(main.get(), tel, AccountSupport.PASSWORD);
	}

	/** Taps Alipay: an order is made at the server, the stand-in answers unpaid. */
	private PaySelectTypeActivity payWithAlipay(Intent intent) {
		PaySelectTypeActivity pay = Robolectric.buildActivity(PaySelectTypeActivity.class, intent).setup().get();
		pay.findViewById(R.id.popup_alipay_layout).performClick();
		// The expected text is read from the pay_fail string resource rather than written out.
		String unpaid = pay.getString(R.string.pay_fail);
		assertTrue(StubServerSupport.idleUntil(() -> unpaid.equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(pay.isFinishing());
		// Only this user's orders are counted, so orders of other accounts are ignored; exactly
		// one shows the tap made no duplicate.
		int orders = 0;
		for (JsonElement e : StubServerSupport.server().state().list("pay_orders")) {
			JsonObject o = e.getAsJsonObject();
			if (o.get("uid").equals(MoneySupport.account(tel).get("uid"))) {
				assertEquals("0", o.get("state").getAsString());
				assertEquals(intent.getStringExtra("good_id"), o.getAsJsonObject("good").get("id").getAsString());
				orders++;
			}
		}
		assertEquals(1, orders);
		return pay;
	}

	private void assertNothingPaid() {
		assertEquals("0", MoneySupport.account(tel).get("wealth").getAsString());
		assertEquals("0", UserSession.getInstance().getWealth());
		assertEquals("0", MoneySupport.account(tel).get("member_state").getAsString());
		assertFalse(UserSession.getInstance().isMember());
	}

	@Test
	public void rechargeWealthByAlipayAndWeixinPaysNothing() {
		RechargeLauncher.launchRecharge(main.get(), "送礼物");
		// The quick goods come from the server first.
		StubServerSupport.idleUntil(() -> SystemConfigManager.getInstance().quickGoods != null);
		// The wait above is not asserted; the count of 2 here is what catches a load that never
		// came.
		RechargeMoneyActivity recharge = MoneySupport.open(main.get(), RechargeMoneyActivity.class);
		assertEquals(2, recharge.adapter.getCount());
		recharge.<ListView>findViewById(R.id.pay_list).performItemClick(null, 0, 0);
		Intent intent = AccountSupport.next(recharge);
		// Position 0 maps to good 11, shown on the chooser as a 6 元 charge.
		assertEquals("11", intent.getStringExtra("good_id"));
		PaySelectTypeActivity pay = payWithAlipay(intent);
		assertEquals("充值金额：6元", pay.<android.widget.TextView>findViewById(R.id.user_wealth).getText().toString());
		assertNothingPaid();

		// With no WeChat client installed the chooser toasts and finishes, still with nothing
		// paid.
		pay.findViewById(R.id.popup_wechat_layout).performClick();
		assertTrue(StubServerSupport.idleUntil(() -> "请先安装微信客户端".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(pay.isFinishing());
		assertNothingPaid();
	}

	@Test
	public void rechargeVipByAlipayLeavesNoMember() {
		// As the secret game's gate opens it for a user who is no member.
		RechargeVipActivity vip = Robolectric.buildActivity(RechargeVipActivity.class,
				new Intent(main.get(), RechargeVipActivity.class)).setup().get();
		// The VIP screen lists one good, id 3; after the failed payment the VIP screen stays open.
		assertEquals(1, vip.adapter.getCount());
		vip.<ListView>findViewById(R.id.pay_list).performItemClick(null, 0, 0);
		Intent intent = AccountSupport.next(vip);
		assertEquals("3", intent.getStringExtra("good_id"));
		payWithAlipay(intent);
		assertNothingPaid();
		assertFalse(vip.isFinishing());
	}
}
