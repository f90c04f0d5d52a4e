package com.norvora.yunjiagong.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.norvora.yunjiagong.mvp.ui.activity.MoneySteps.*;
import static com.norvora.yunjiagong.mvp.ui.activity.PostHuoActivityTest.addPicture;
import static com.norvora.yunjiagong.mvp.ui.activity.PostHuoActivityTest.tap;
import static com.norvora.yunjiagong.mvp.ui.activity.UserEventPopupActivityTest.page;
import static com.norvora.yunjiagong.mvp.ui.activity.UserEventPopupActivityTest.pressDialogButton;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import app.contract.BankCardMvp;
import app.contract.FileActionContract;
import app.contract.OfferContract;
import app.contract.WorkArbitrationContract;
import app.contract.WorkInfoContractMvp;
import app.contract.ReleaseWorkContract;
import app.contract.ReleaseWorkListContract;
import backend.PaidTopUp;
import com.dalmenex.mvp.bean.ContractConfirmRequest;
import com.dalmenex.mvp.bean.OfferBean;
import com.dalmenex.mvp.bean.ReleaseWorkRequest;
import com.dalmenex.mvp.bean.ReleaseWorkResponse;
import com.dalmenex.mvp.bean.WorkInfoContract;
import com.dalmenex.mvp.bean.WorkInfoContractResponse;
import com.dalmenex.mvp.bean.WorkInfoOffer;
import com.dalmenex.mvp.presenter.CashApplyPresenter;
import com.dalmenex.mvp.presenter.ContractPresenter;
import com.dalmenex.mvp.presenter.WorkContractPresenter;
import com.dalmenex.mvp.presenter.WorkOfferPresenter;
import com.dalmenex.mvp.presenter.ReleaseWorkListPresenter;
import com.dalmenex.mvp.presenter.ReleaseWorkPresenter;
import com.dalmenex.mvp.presenter.WorkOrderPresenter;
import com.dalmenex.utils.UserSessionManager;
import com.dalmenex.utils.pay.PayRadioGroup;
import com.google.gson.Gson;
import com.norvora.yunjiagong.AppStart;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.enume.ReleaseWorkTypeEnum;
import com.norvora.yunjiagong.utils.dialog.VoucherDialog;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import testsupport.Backend;
import testsupport.Recorder;

/** 外发/承接 deal jobs: quote on a 报价型 job, sign the contract, run its steps, evaluate. */
@RunWith(RobolectricTestRunner.class)
public class ContractDealTest {
    static final String POSTER = "13900003001", QUOTER = "13900003002";

    Activity host;
    /** The two sides, the job's deposit and the quote's sample way that the helpers below use (other job tests set their own). */
    String poster = POSTER, quoter = QUOTER, sampleWay = "无需样品";
    long deposit;

    // ---- quote ----

    @Test
    public void quoteOnPostedJobReachesPoster() throws Exception {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        ReleaseWorkResponse job = postAndOpen("报价测试订单A");

        QuoteActivity quote = Robolectric.buildActivity(QuoteActivity.class, new Intent().putExtra("bean", job)).setup().get();
        AppStart.waitFor(() -> false, 500);
        ((EditText) quote.findViewById(R.id.etQuoteNumber)).setText("400");
        ((EditText) quote.findViewById(R.id.etQuoteMoney)).setText("11.5");
        quote.findViewById(R.id.rbMaterialByUndertaker).performClick();
        ((EditText) quote.findViewById(R.id.etInspectNorm)).setText("按样验收");
        quote.findViewById(R.id.tvPost).performClick();
        confirmDialog();
        assertTrue("quote not sent", AppStart.waitFor(quote::isFinishing, 10_000));
        WorkInfoOffer sent = (WorkInfoOffer) shadowOf(quote).getResultIntent().getSerializableExtra("bean");
        assertNotNull(sent.getId());

        // The poster reads the job again and finds the quote as it was sent (its screens: the test below).
        Backend.login(host, POSTER);
        WorkInfoOffer offer = null;
        for (WorkInfoOffer o : open(job.getId()).getOfferList()) if (sent.getId().equals(o.getId())) offer = o;
        assertNotNull("poster does not see the quote", offer);
        assertEquals(11_500L, (long) offer.getPrice());
        assertEquals("带料加工", offer.getWorkingWay());
    }

    // ---- contract, from the poster's own job to both evaluations ----

    @Test
    public void contractFromPostersJobRunsToBothEvaluationsAndMarginIsWithdrawn() throws Exception {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        poster = "13900003005";
        quoter = "13900003006";
        String title = "合同全程测试" + System.nanoTime();
        quote(postAndOpen(title));
        Backend.login(host, poster);
        verifyAndSetPayPassword(host);

        ContractQianActivity qian = drawUp(title);
        ((EditText) qian.findViewById(R.id.etFHFBZJ)).setText("100");
        ((EditText) qian.findViewById(R.id.etJHFBZJ)).setText("100");
        assertEquals("按样验收", text(qian, R.id.etQuoteYSBZ)); // the quote's standard, with no sample
        long id = send(qian);

        // The quoter signs; each side pays its margin by WeChat Pay, which the test marks paid.
        signOnScreen(id);
        payMargins(id);

        // 成品, 发货 by the quoter; 合格 and 支付凭证 by the poster; 收款凭证 confirms the payment received.
        act(id, "成品完成");
        pressDialogButton();
        ship(act(id, "成品发货"));
        Backend.login(host, poster);
        act(id, "合格");
        pressDialogButton();
        voucher(act(id, "支付凭证"));
        Backend.login(host, quoter);
        voucher(act(id, "收款凭证"));

        // Both evaluate; the contract reads 已完成.
        for (String side : new String[]{quoter, poster}) {
            Backend.login(host, side);
            EvaluateActivity e = next(act(id, "评价"), EvaluateActivity.class);
            ((EditText) e.findViewById(R.id.etContent)).setText("交货及时，质量很好，沟通顺畅，值得合作");
            tap(e.findViewById(R.id.tvSure));
            assertTrue("not evaluated", AppStart.waitFor(e::isFinishing, 10_000));
        }
        TransactionDetailsActivity done = Robolectric.buildActivity(TransactionDetailsActivity.class, new Intent().putExtra("index", (int) id)).setup().get();
        assertTrue(text(done, R.id.tvState), AppStart.waitFor(() -> "已完成".equals(text(done, R.id.tvState)), 10_000));

        // The poster's margin is free again: 保证金 shows it and it is withdrawn to a bank card.
        Recorder card = new Recorder();
        new CashApplyPresenter(host, card.view(BankCardMvp.BankCardView.class)).saveBankAccount(null, "6222020202020205678", "张测试", "工商银行");
        card.await("killMyself");
        UserSessionManager.getInstance().saveUser(reloadUser(host));
        MarginActivity margin = Robolectric.buildActivity(MarginActivity.class).setup().get();
        assertEquals("100.00", text(margin, R.id.tvMoney));
        tap(margin.findViewById(R.id.tvWithdraw));
        WithdrawActivity out = next(margin, WithdrawActivity.class);
        ((EditText) out.findViewById(R.id.etMoney)).setText("100");
        tap(out.findViewById(R.id.tvSave));
        assertTrue("margin not withdrawn", AppStart.waitFor(out::isFinishing, 10_000));
        assertEquals(0L, (long) reloadUser(host).getDepositCount());
    }

    @Test
    public void quoterSeesTheContractOnceSentAndThePosterSendsTheSampleAs发货方() throws Exception {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        poster = "13900003009";
        quoter = "13900003010";
        sampleWay = "发货方出样";
        String title = "发货方出样测试" + System.nanoTime();
        quote(postAndOpen(title));
        Backend.login(host, poster);
        ContractQianActivity qian = drawUp(title);
        ((EditText) qian.findViewById(R.id.etFHFBZJ)).setText("100");
        ((EditText) qian.findViewById(R.id.etJHFBZJ)).setText("100");
        Backend.login(host, quoter);
        assertTrue("the quoter sees a contract not sent", contracts(0, 2).isEmpty());
        Backend.login(host, poster);
        long id = send(qian);

        signOnScreen(id);
        payMargins(id);
        Backend.login(host, poster);
        ship(act(id, "样品发货"));
        Backend.login(host, quoter);
        act(id, "合格");
        pressDialogButton();
        act(id, "成品完成");
    }

    @Test
    public void posterWithoutMarginIsSentFromTheDealListToPayIt() throws Exception {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        poster = "13900003011";
        quoter = "13900003012";
        deposit = 50_000L; // the poster's margin; the quote asks none of the quoter
        String title = "列表交保证金测试" + System.nanoTime();
        signAsQuoter(contractFromQuote(title));
        Backend.login(host, poster);
        MyTransactionHuoActivity deals = Robolectric.buildActivity(MyTransactionHuoActivity.class).setup().get();
        View going = page(deals, 1);
        assertTrue(AppStart.waitFor(() -> shows(going, title) && shows(going, "交保证金"), 10_000));
        assertTrue(clickIn(going, R.id.tvOne));
        assertEquals("50.00", text(next(deals, PayMarginActivity.class), R.id.tvMoney));
    }

    /** 我的 → 我的外发 → the job: its quote's details, then 与他签约; the contract screen once it has loaded. */
    static ContractQianActivity drawUp(String title) throws Exception {
        MyPostHuoActivity mine = Robolectric.buildActivity(MyPostHuoActivity.class).setup().get();
        View list = page(mine, 0);
        assertTrue(AppStart.waitFor(() -> shows(list, title), 10_000));
        Thread.sleep(600);
        assertTrue(clickIn(list, R.id.fl));
        DetailsMyPostHuoActivity job = next(mine, DetailsMyPostHuoActivity.class);
        View rows = job.findViewById(R.id.recyclerViewQuote);
        assertTrue(AppStart.waitFor(() -> shows(rows, "与他签约"), 10_000));
        assertTrue(clickIn(rows, R.id.item));
        assertEquals("400件", text(next(job, DetailsQuoteActivity.class), R.id.tvNum));
        assertTrue(clickIn(rows, R.id.tvEnter));
        ContractQianActivity qian = next(job, ContractQianActivity.class);
        assertTrue(AppStart.waitFor(() -> !text(qian, R.id.tvContractNo).isEmpty(), 10_000));
        return qian;
    }

    /** The poster agrees to the terms and sends the contract (确认签订); returns its id. */
    static long send(ContractQianActivity qian) throws Exception {
        ((CheckBox) qian.findViewById(R.id.cb)).setChecked(true);
        tap(qian.findViewById(R.id.tvPost));
        pressDialogButton();
        assertTrue("contract not sent", AppStart.waitFor(qian::isFinishing, 10_000));
        return ((OfferBean) shadowOf(qian).getResultIntent().getSerializableExtra("bean")).getId();
    }

    /** The quoter opens the contract from the transaction details and signs it. */
    void signOnScreen(long id) throws Exception {
        Backend.login(host, quoter);
        ContractDetailsActivity sign = next(act(id, "查看合同"), ContractDetailsActivity.class);
        tap(sign.findViewById(R.id.tvPost));
        pressDialogButton();
        assertTrue("contract not signed", AppStart.waitFor(sign::isFinishing, 10_000));
    }

    /** Each side pays its margin by WeChat Pay, which the test marks paid. */
    void payMargins(long id) throws Exception {
        for (String side : new String[]{poster, quoter}) {
            Backend.login(host, side);
            PayMarginActivity pay = next(act(id, "交保证金"), PayMarginActivity.class);
            ((PayRadioGroup) pay.findViewById(R.id.rgsZf)).check(R.id.prpWxPay);
            tap(pay.findViewById(R.id.tvSave));
            assertTrue(AppStart.waitFor(() -> pay.mPayExtraParam.getOrderNo() != null, 10_000));
            assertSays(pay, "微信APP未安装，不能使用微信支付。");
            PaidTopUp.markPaid(Backend.start(), pay.mPayExtraParam.getOrderNo());
        }
    }

    /** Fills the ship dialog the details opened and sends it. */
    static void ship(TransactionDetailsActivity tx) throws Exception {
        assertTrue(AppStart.waitFor(() -> find(dialogRoot(), EditText.class) != null, 5_000));
        ((EditText) dialogRoot().findViewById(R.id.etLogisticsTitle)).setText("顺丰速运");
        ((EditText) dialogRoot().findViewById(R.id.etLogisticsNumber)).setText("SF1234567890");
        dialogRoot().findViewById(R.id.tvEnter).performClick();
        assertTrue("not shipped", AppStart.waitFor(tx::isFinishing, 10_000)); // before the other side logs in
    }

    /** The signed-in side's transaction details, its action tapped once it reads the label. */
    static TransactionDetailsActivity act(long id, String label) throws Exception {
        TransactionDetailsActivity tx = Robolectric.buildActivity(TransactionDetailsActivity.class, new Intent().putExtra("index", (int) id)).setup().get();
        assertTrue(text(tx, R.id.tvTwo), AppStart.waitFor(() -> label.equals(text(tx, R.id.tvTwo)) && tx.findViewById(R.id.tvTwo).isShown(), 10_000));
        tap(tx.findViewById(R.id.tvTwo));
        return tx;
    }

    /** A picture added to the voucher screen the details opened, and sent. */
    static void voucher(TransactionDetailsActivity tx) throws Exception {
        VoucherDialog v = next(tx, VoucherDialog.class);
        addPicture(v);
        tap(v.findViewById(R.id.tvSure));
        assertTrue("voucher not sent", AppStart.waitFor(v::isFinishing, 10_000));
    }

    // ---- helpers ----

    /** A quote on a new job (by presenters, as QuoteActivity sends it) and the poster's contract from it, sent as the contract screen sends it; ends as the poster. */
    long contractFromQuote(String title) throws Exception {
        WorkInfoOffer offer = quote(postAndOpen(title));
        Backend.login(host, poster);
        Recorder drawn = new Recorder();
        ContractPresenter contract = new ContractPresenter(host, drawn.view(WorkInfoContractMvp.WorkInfoContractView.class));
        contract.getWorkInfo(offer.getId().intValue());
        WorkInfoContract k = (WorkInfoContract) drawn.await("onWorkInfoContract")[0];
        contract.updateWorkInfo(k);
        drawn.await("killMyself");
        return k.getId();
    }

    /** The quoter's quote on the job, sent as QuoteActivity sends it. */
    WorkInfoOffer quote(ReleaseWorkResponse job) throws Exception {
        WorkInfoOffer offer = new WorkInfoOffer();
        offer.setWorkInfoId(job.getId());
        offer.setCount("400");
        offer.setPrice(11_500L);
        offer.setPriceType(1);
        offer.setDeliveryTime(job.getDeliveryTimeStamp());
        offer.setDepositRequire(0L);
        offer.setWorkingWay("带料加工");
        offer.setSampleWay(sampleWay);
        offer.setAcceptanceDetails("按样验收");
        if (!sampleWay.equals("无需样品")) { // as QuoteActivity sends a sample: accepted by the sample, at a pass rate
            offer.setAcceptanceType("按样品");
            offer.setAcceptanceDetails("95%");
            offer.setSampleFreightWay("发货方付款");
        }
        offer.setAcceptanceWay("验完发货");
        offer.setSettlementWay("款到发货");
        offer.setGoodsFreightWay("发货方付款");
        Recorder quoted = new Recorder();
        new WorkOfferPresenter(host, quoted.view(OfferContract.View2.class)).submitOffer(offer);
        return (WorkInfoOffer) quoted.await("onOfferSuccess")[0];
    }

    /** The quoter signs the contract as drawn up, through the presenter the contract screen uses; ends as the quoter. */
    void signAsQuoter(long id) throws Exception {
        Backend.login(host, quoter);
        ContractConfirmRequest sign = new Gson().fromJson(new Gson().toJson(myContract(id, 0, 2)), ContractConfirmRequest.class);
        sign.setChange(false);
        Recorder signed = new Recorder();
        new ContractPresenter(host, signed.view(WorkInfoContractMvp.WorkInfoContractView.class)).confirmContract(sign);
        signed.await("killMyself");
    }

    /** The signed-in user's contract from the transaction list (tab 0 签约中, 1 进行中, 2 已结束; userType 1 发单方, 2 接单方). */
    WorkInfoContractResponse myContract(long id, int tab, int userType) throws Exception {
        for (WorkInfoContractResponse k : contracts(tab, userType)) if (k.getId() == id) return k;
        throw new AssertionError("contract " + id + " not in tab " + tab);
    }

    @SuppressWarnings("unchecked")
    List<WorkInfoContractResponse> contracts(int tab, int userType) throws Exception {
        Recorder r = new Recorder();
        new WorkContractPresenter(host, r.view(WorkArbitrationContract.View2.class)).loadContractList(1, 50, tab, userType);
        return (List<WorkInfoContractResponse>) r.await("onListBean")[0];
    }

    /** The poster posts a 报价型 job; the quoter logs in and reads its detail as the job screen does. */
    ReleaseWorkResponse postAndOpen(String title) throws Exception {
        Backend.login(host, poster);
        long id = postQuoteJob(host, title, deposit);
        Backend.login(host, quoter);
        return open(id);
    }

    /** Posts a 报价型 job as the posting screen's presenter does and finds its id in the job list. */
    static long postQuoteJob(Activity host, String title, long deposit) throws Exception {
        Recorder posted = new Recorder();
        ReleaseWorkRequest job = new ReleaseWorkRequest();
        job.setTitle(title);
        job.setAddress("上海市");
        job.setType(ReleaseWorkTypeEnum.报价型.getCode());
        job.setIndustry("服装加工");
        job.setCount("500");
        job.setUnit("件");
        job.setUnitPrice(12_000L);
        job.setTotalPrice(6_000_000L);
        job.setDepositRequire(deposit);
        job.setImg("[]");
        job.setUsefulTimeStamp(System.currentTimeMillis() + 86_400_000L);
        job.setDeliveryTimeStamp(System.currentTimeMillis() + 7 * 86_400_000L);
        new ReleaseWorkPresenter(host, posted.view(FileActionContract.View2.class)).releaseWork(job);
        posted.await("onSuccess");
        Recorder listed = new Recorder();
        ReleaseWorkRequest search = new ReleaseWorkRequest();
        search.setSearchStr(title);
        new ReleaseWorkListPresenter(host, listed.view(ReleaseWorkListContract.View2.class)).getReleaseWorkList(search);
        @SuppressWarnings("unchecked")
        List<ReleaseWorkResponse> rows = (List<ReleaseWorkResponse>) listed.await("onList")[0];
        Long id = null;
        for (ReleaseWorkResponse r : rows) if (title.equals(r.getTitle())) id = r.getId();
        assertNotNull(title + " not listed", id);
        return id;
    }

    ReleaseWorkResponse open(Long id) throws Exception {
        Recorder r = new Recorder();
        new WorkOrderPresenter(host, r.view(ReleaseWorkContract.ReleaseWorkView.class)).loadReleaseWork(id);
        return (ReleaseWorkResponse) r.await("onReleaseWork")[0];
    }

    /** Presses 确定 on the app's confirmation dialog once it shows. */
    static void confirmDialog() throws Exception {
        assertTrue("no dialog", AppStart.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5_000));
        Dialog d = ShadowDialog.getLatestDialog();
        View pos = d.findViewById(R.id.btnDialogPos);
        pos.performClick();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
