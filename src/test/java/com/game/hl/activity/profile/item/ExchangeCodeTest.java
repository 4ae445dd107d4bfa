/*
 * Types four codes in turn into the exchange screen of a fresh account and waits for each expected
 * toast; only the single valid use should credit wealth, leaving the server balance at 50.
 */
package com.game.hl.activity.profile.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.game.hl.AccountSupport;
import com.game.hl.MainTestBase;
import com.game.hl.MoneySupport;
import com.game.hl.R;
import com.game.hl.StubServerSupport;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Me → 兑换码: a valid code adds its wealth once; used, unknown and empty codes are refused. */
public class ExchangeCodeTest extends MainTestBase {
	@Test
	public void codeAddsWealthOnceOnly() {
		String tel = AccountSupport.newAccount(AccountSupport.PASSWORD);
		AccountSupport.login(main.get(), tel, AccountSupport.PASSWORD);
		ExchangeCodeActivity exchange = MoneySupport.openMenu(main.get(), R.drawable.profile_code, ExchangeCodeActivity.class);
		// Each pair is the input and its expected toast; the order matters, because the second
		// HL2024A is refused only after the first has used it.
		String[][] tries = {{" ", "兑换吗不能为空"}, {"HL2024A", "兑换成功"}, {"HL2024A", "兑换码已被使用"}, {"NOCODE", "兑换码不存在"}};
		for (String[] t : tries) {
			AccountSupport.type(exchange, R.id.exchange_edit, t[0]);
			// Clearing toasts first keeps an identical earlier toast from satisfying the wait.
			ShadowToast.reset();
			exchange.findViewById(R.id.exchange_btn).performClick();
			assertTrue(t[1], StubServerSupport.idleUntil(() -> t[1].equals(ShadowToast.getTextOfLatestToast())));
		}
		assertEquals("50", MoneySupport.account(tel).get("wealth").getAsString());
	}
}
