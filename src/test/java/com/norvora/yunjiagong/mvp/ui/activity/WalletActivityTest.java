/*
 * Drives the wallet screens end to end for users who first turn their new-user beans into balance.
 * userWithBalance logs in, verifies the user and sets a pay password, then converts 20 beans at
 * 10:1 and checks the 2.00 balance both in the session and reloaded. One test shows the balance
 * and checks that WeChat Pay and Alipay top-ups leave it unchanged until the backend marks an
 * order paid. The other adds a bank card, withdraws from the balance, and tries a margin
 * withdrawal with no margin held. Amounts are compared in thousandths of a yuan, so 2.00 is 2000.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import static com.norvora.yunjiagong.mvp.ui.activity.MoneySteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;
import backend.PaidTopUp;
import com.dalmenex.utils.UserSessionManager;
import com.dalmenex.utils.pay.PayRadioGroup;
import com.norvora.yunjiagong.AppStart;
import com.norvora.yunjiagong.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import testsupport.Backend;

/** The wallet: its balance, a top-up that WeChat Pay / Alipay leave unpaid, a bank card, balance and margin withdrawals. */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

    /** A verified user with a pay password whose 20 new-user beans became 2.00 yuan on 我的金豆 → 金豆转余额. */
    static Activity userWithBalance(String mobile) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Backend.login(host, mobile);
        verifyAndSetPayPassword(host);
        BeanActivity beans = Robolectric.buildActivity(BeanActivity.class).setup().get();
        Thread.sleep(600); // the app ignores a second tap within 500 ms
        beans.findViewById(R.id.tvTurnMoney).performClick();
        BeanTurnMoneyActivity turn = next(beans, BeanTurnMoneyActivity.class);
        // The 10:1 rate text appears once the conversion screen has loaded its rate, before any
        // amount is entered.
        assertTrue(AppStart.waitFor(() -> ((TextView) turn.findViewById(R.id.tvBl)).getText().toString().contains("10:1"), 10_000));
        ((EditText) turn.findViewById(R.id.etMoney)).setText("20");
        Thread.sleep(600); // the app ignores a second tap within 500 ms
        turn.findViewById(R.id.tvSave).performClick();
        typePayPassword();
        // Converted: the screen closes with the new balance in the session.
        assertTrue(AppStart.waitFor(turn::isFinishing, 10_000));
        assertEquals(2000L, (long) UserSessionManager.getInstance().getUser().getBalanceMoney());
        // reloadUser fetches the user again, so this checks the backend's value and not only the
        // session's.
        assertEquals(2000L, (long) reloadUser(host).getBalanceMoney());
        return host;
    }

    @Test
    public void walletShowsBalanceAndTopUpByWeChatOrAlipayStaysUnpaid() throws Exception {
        // Each test uses its own mobile, so the balances of the two tests do not mix.
        Activity host = userWithBalance("13900003201");
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        assertEquals("2.00", ((TextView) wallet.findViewById(R.id.tvMoney)).getText().toString());

        wallet.findViewById(R.id.tvRecharge).performClick();
        RechargeWalletActivity recharge = next(wallet, RechargeWalletActivity.class);
        ((EditText) recharge.findViewById(R.id.etMoney)).setText("50");
        PayRadioGroup methods = recharge.findViewById(R.id.rgsZf);
        methods.check(R.id.prpWxPay);
        // Waits out the 500 ms repeat-tap guard noted in userWithBalance before each save.
        Thread.sleep(600);
        recharge.findViewById(R.id.tvSave).performClick();
        // With no WeChat app in the test environment, the top-up is refused with this message.
        assertSays(recharge, "微信APP未安装，不能使用微信支付。");
        methods.check(R.id.prpZfb);
        Thread.sleep(600);
        recharge.findViewById(R.id.tvSave).performClick();
        assertSays(recharge, "用户取消");

        // After both refusals the top-up screen stays open, and the balance is still 2000 both
        // reloaded and in the session.
        assertFalse(recharge.isFinishing());
        assertEquals(2000L, (long) reloadUser(host).getBalanceMoney());
        assertEquals(2000L, (long) UserSessionManager.getInstance().getUser().getBalanceMoney());

        // 2.01 yuan by WeChat Pay, once its payment notice comes, adds exactly 2.01 (2010, not 2009).
        ((EditText) recharge.findViewById(R.id.etMoney)).setText("2.01");
        methods.check(R.id.prpWxPay);
        Thread.sleep(600);
        recharge.findViewById(R.id.tvSave).performClick();
        assertSays(recharge, "微信APP未安装，不能使用微信支付。");
        // Marks as paid, on the backend, the order number the screen kept for its last attempt.
        PaidTopUp.markPaid(Backend.start(), recharge.mPayExtraParam.getOrderNo());
        // 2000 + 2010 = 4010: 2.01 yuan counts as 2010.
        assertEquals(4010L, (long) reloadUser(host).getBalanceMoney());
    }

    @Test
    public void addBankCardThenWithdrawBalanceAndMargin() throws Exception {
        Activity host = userWithBalance("13900003202");
        // The controller is kept so the wallet can be paused and resumed after the withdrawal.
        ActivityController<WalletActivity> shown = Robolectric.buildActivity(WalletActivity.class).setup();
        WalletActivity wallet = shown.get();

        // No card yet: the bank-card button opens the empty form.
        wallet.findViewById(R.id.tvBandCard).performClick();
        BankCardActivity card = next(wallet, BankCardActivity.class);
        assertEquals("张测试", ((TextView) card.findViewById(R.id.tvKHR)).getText().toString());
        ((EditText) card.findViewById(R.id.etYHKH)).setText("62220202020202");
        ((EditText) card.findViewById(R.id.etKHYH)).setText("工商银行");
        Thread.sleep(600);
        card.findViewById(R.id.tvSave).performClick();
        // The 14-digit number is refused as too short; the 19-digit number below is saved.
        assertSays(card, "银行卡号位数不够");
        ((EditText) card.findViewById(R.id.etYHKH)).setText("6222020202020201234");
        Thread.sleep(600);
        card.findViewById(R.id.tvSave).performClick();
        assertTrue(AppStart.waitFor(card::isFinishing, 10_000));

        // With the card, 提现 opens the withdrawal for it; more than the balance is refused, 1.50 goes through.
        Thread.sleep(600);
        wallet.findViewById(R.id.tvWithdraw).performClick();
        WithdrawActivity withdraw = next(wallet, WithdrawActivity.class);
        // The withdrawal screen names the card by its last four digits, 1234 from the number saved
        // above.
        assertEquals("尾号1234", ((TextView) withdraw.findViewById(R.id.tvBankNumber)).getText().toString());
        ((EditText) withdraw.findViewById(R.id.etMoney)).setText("5");
        Thread.sleep(600);
        withdraw.findViewById(R.id.tvSave).performClick();
        // 5 yuan is above the 2.00 balance, so it is refused.
        assertSays(withdraw, "不能大于可提现余额");
        ((EditText) withdraw.findViewById(R.id.etMoney)).setText("1.5");
        Thread.sleep(600);
        withdraw.findViewById(R.id.tvSave).performClick();
        assertTrue(AppStart.waitFor(withdraw::isFinishing, 10_000));
        // 2000 − 1500 = 500 left after withdrawing 1.50.
        assertEquals(500L, (long) reloadUser(host).getBalanceMoney());
        shown.pause().resume(); // back on the wallet: it shows the balance left
        assertTrue(AppStart.waitFor(() -> "0.50".equals(((TextView) wallet.findViewById(R.id.tvMoney)).getText().toString()), 10_000));

        // 保证金: none held, so its withdrawal (same card) refuses any amount.
        Thread.sleep(600);
        wallet.findViewById(R.id.tvMargin).performClick();
        MarginActivity margin = next(wallet, MarginActivity.class);
        assertEquals("0.00", ((TextView) margin.findViewById(R.id.tvMoney)).getText().toString());
        margin.findViewById(R.id.tvWithdraw).performClick();
        WithdrawActivity marginOut = next(margin, WithdrawActivity.class);
        // The same withdrawal screen, opened from the margin screen, titles itself for the margin.
        assertTrue(shows(marginOut.getWindow().getDecorView(), "保证金提现"));
        ((EditText) marginOut.findViewById(R.id.etMoney)).setText("1");
        Thread.sleep(600);
        marginOut.findViewById(R.id.tvSave).performClick();
        // With 0.00 margin held, 1 yuan is refused.
        assertSays(marginOut, "不能大于可提现保证金");
    }
}
