/*
 * Tests cancelling a signed contract. sides sets up a ContractDealTest with two accounts and a
 * deposit, and contractFromQuote and signAsQuoter take the contract to the deposit step.
 * cancelAsPoster files the request as the poster. Then the test logs in as the quoter on the same
 * host. In one test the quoter agrees from the list, and the row ends up 已取消 on the ended page. In
 * the other the quoter refuses from the details screen, and the poster's row offers 交保证金 again.
 * Each side's screens are built after its own login, so they load that account's deals.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import static com.norvora.yunjiagong.mvp.ui.activity.ContractDealTest.text;
import static com.norvora.yunjiagong.mvp.ui.activity.PostHuoActivityTest.shows;
import static com.norvora.yunjiagong.mvp.ui.activity.PostHuoActivityTest.tap;
import static com.norvora.yunjiagong.mvp.ui.activity.PostHuoActivityTest.texts;
import static com.norvora.yunjiagong.mvp.ui.activity.UserEventPopupActivityTest.page;
import static com.norvora.yunjiagong.mvp.ui.activity.UserEventPopupActivityTest.pressDialogButton;
import static com.norvora.yunjiagong.mvp.ui.activity.UserEventPopupActivityTest.tapRow;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import com.norvora.yunjiagong.AppStart;
import com.norvora.yunjiagong.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import testsupport.Backend;

/** Cancelling a signed contract from 我的外发交易, and the other side agreeing or refusing. */
@RunWith(RobolectricTestRunner.class)
public class TransactionCancelActivityTest {

    @Test
    public void posterCancelsInTheDepositStepAndTheQuoterAgrees() throws Exception {
        String title = "取消交易测试" + System.nanoTime();
        ContractDealTest steps = sides("13900005109", "13900005110");
        steps.signAsQuoter(steps.contractFromQuote(title));
        // A null note means no remark is typed.
        cancelAsPoster(steps, title, "交期无法满足", null);

        Backend.login(steps.host, steps.quoter);
        MyTransactionCjActivity deals = Robolectric.buildActivity(MyTransactionCjActivity.class).setup().get();
        // Page 1 holds the pending request; page 2, checked below, holds the cancelled contract.
        View going = page(deals, 1);
        assertTrue(texts(going), AppStart.waitFor(() -> shows(going, title) && shows(going, "同意"), 10_000));
        assertTrue(MoneySteps.clickIn(going, R.id.tvOne));
        // Confirms the dialog opened by the row's 同意 button.
        pressDialogButton();
        // The row leaving this page shows that the agreement went through.
        assertTrue(texts(going), AppStart.waitFor(() -> !shows(going, title), 10_000));
        // A freshly built activity loads the ended page after the change.
        View ended = page(Robolectric.buildActivity(MyTransactionCjActivity.class).setup().get(), 2);
        assertTrue(texts(ended), AppStart.waitFor(() -> shows(ended, title) && shows(ended, "已取消"), 10_000));
    }

    @Test
    @Config(qualifiers = "h2000dp") // tall enough for the whole timeline to be laid out
    public void quoterRefusesTheCancellationAndTheContractGoesOn() throws Exception {
        String title = "拒绝取消测试" + System.nanoTime();
        ContractDealTest steps = sides("13900005111", "13900005112");
        long id = steps.contractFromQuote(title);
        steps.signAsQuoter(id);
        cancelAsPoster(steps, title, "价格变动", "单价待定-");

        Backend.login(steps.host, steps.quoter);
        TransactionDetailsActivity tx = Robolectric.buildActivity(TransactionDetailsActivity.class,
                new Intent().putExtra("index", (int) id)).setup().get();
        assertTrue(text(tx, R.id.tvState), AppStart.waitFor(() -> "等待我方确认取消".equals(text(tx, R.id.tvState)), 10_000));
        // The timeline shows the request with the note, which ends in a dash.
        View shown = tx.getWindow().getDecorView();
        // contains matches the note without its trailing dash, so the check holds whether or not
        // the dash is shown after "单价待定".
        assertTrue(texts(shown), AppStart.waitFor(() -> shows(shown, "对方申请取消合同：价格变动，单价待定"), 10_000));
        tap(tx.findViewById(R.id.tvOne));
        // The details screen's tvOne opens the refusal screen, which next builds from its intent.
        TransactionCancel2Activity refuse = MoneySteps.next(tx, TransactionCancel2Activity.class);
        ((EditText) refuse.findViewById(R.id.etContent)).setText("保证金马上缴纳");
        tap(refuse.findViewById(R.id.tvSure));
        assertTrue("refusal not sent", AppStart.waitFor(refuse::isFinishing, 10_000));

        // Back in the deposit step: the poster is offered to pay the deposit again.
        Backend.login(steps.host, steps.poster);
        MyTransactionHuoActivity deals = Robolectric.buildActivity(MyTransactionHuoActivity.class).setup().get();
        View going = page(deals, 1);
        assertTrue(texts(going), AppStart.waitFor(() -> shows(going, title) && shows(going, "交保证金"), 10_000));
    }

    /** The two sides of a job with a deposit: once signed, its contract waits for the poster's deposit. */
    static ContractDealTest sides(String poster, String quoter) {
        ContractDealTest steps = new ContractDealTest();
        steps.host = Robolectric.buildActivity(Activity.class).setup().get();
        steps.poster = poster;
        steps.quoter = quoter;
        // A nonzero deposit makes the signed contract stop at the poster's deposit step.
        steps.deposit = 50_000L;
        return steps;
    }

    /** The poster: 取消 on the contract's row, the pay password, a reason and any note, 提交. */
    static void cancelAsPoster(ContractDealTest steps, String title, String reason, String note) throws Exception {
        Backend.login(steps.host, steps.poster);
        // The pay password must exist before typePayPassword asks for it below.
        MoneySteps.verifyAndSetPayPassword(steps.host);
        MyTransactionHuoActivity deals = Robolectric.buildActivity(MyTransactionHuoActivity.class).setup().get();
        View going = page(deals, 1);
        assertTrue(texts(going), AppStart.waitFor(() -> shows(going, title) && shows(going, "取消"), 10_000));
        assertTrue(MoneySteps.clickIn(going, R.id.tvTwo));
        MoneySteps.typePayPassword();
        // The cancel screen opens only after the password is entered, started from the deals list.
        TransactionCancelActivity cancel = MoneySteps.next(deals, TransactionCancelActivity.class);
        // The reason is chosen by the text of its row in the list.
        tapRow(cancel.findViewById(R.id.recyclerView), reason);
        if (note != null) ((EditText) cancel.findViewById(R.id.etContent)).setText(note);
        tap(cancel.findViewById(R.id.tvSure));
        assertTrue("cancellation not sent", AppStart.waitFor(cancel::isFinishing, 10_000));
    }
}
