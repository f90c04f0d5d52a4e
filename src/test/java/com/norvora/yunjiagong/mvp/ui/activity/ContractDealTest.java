package com.norvora.yunjiagong.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import app.contract.FileActionContract;
import app.contract.OfferContract;
import app.contract.WorkArbitrationContract;
import app.contract.WorkInfoContractMvp;
import app.contract.ReleaseWorkContract;
import app.contract.ReleaseWorkListContract;
import com.dalmenex.mvp.bean.ContractConfirmRequest;
import com.dalmenex.mvp.bean.ReleaseWorkRequest;
import com.dalmenex.mvp.bean.ReleaseWorkResponse;
import com.dalmenex.mvp.bean.WorkInfoContract;
import com.dalmenex.mvp.bean.WorkInfoContractResponse;
import com.dalmenex.mvp.bean.WorkInfoOffer;
import com.dalmenex.mvp.presenter.ContractPresenter;
import com.dalmenex.mvp.presenter.WorkContractPresenter;
import com.dalmenex.mvp.presenter.WorkOfferPresenter;
import com.dalmenex.mvp.presenter.ReleaseWorkListPresenter;
import com.dalmenex.mvp.presenter.ReleaseWorkPresenter;
import com.dalmenex.mvp.presenter.WorkOrderPresenter;
import com.google.gson.Gson;
import com.norvora.yunjiagong.AppStart;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.enume.ReleaseWorkTypeEnum;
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
    /** The two sides and the job's deposit that the helpers below use (other job tests set their own). */
    String poster = POSTER, quoter = QUOTER;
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

        // The poster reads the job again and opens the quote as the job detail does.
        Backend.login(host, POSTER);
        ReleaseWorkResponse seen = open(job.getId());
        WorkInfoOffer offer = null;
        for (WorkInfoOffer o : seen.getOfferList()) if (sent.getId().equals(o.getId())) offer = o;
        assertNotNull("poster does not see the quote", offer);
        DetailsQuoteActivity details = Robolectric.buildActivity(DetailsQuoteActivity.class,
                new Intent().putExtra("bean", seen).putExtra("offerBean", offer)).setup().get();
        AppStart.waitFor(() -> false, 500);
        assertEquals("400件", text(details, R.id.tvNum));
        assertTrue(text(details, R.id.tvQuoteMoney), text(details, R.id.tvQuoteMoney).startsWith("11.5"));
        assertEquals("带料加工", text(details, R.id.tvWorkMode));
    }

    // ---- contract ----

    @Test
    public void quoterSignsContractThePosterDrewUp() throws Exception {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        long id = contractFromQuote("签约测试订单B");
        Backend.login(host, QUOTER);
        WorkInfoContractResponse k = myContract(id, 0, 2);
        ContractDetailsActivity details = Robolectric.buildActivity(ContractDetailsActivity.class,
                new Intent().putExtra("bean", k).putExtra("type", 1)).setup().get();
        AppStart.waitFor(() -> false, 500);
        details.findViewById(R.id.tvPost).performClick();
        confirmDialog();
        assertTrue("contract not signed", AppStart.waitFor(details::isFinishing, 10_000));

        // Signed by both and no deposit asked: the poster's transaction waits for the product.
        Backend.login(host, POSTER);
        TransactionDetailsActivity tx = Robolectric.buildActivity(TransactionDetailsActivity.class,
                new Intent().putExtra("index", (int) id)).setup().get();
        assertTrue(text(tx, R.id.tvState), AppStart.waitFor(() -> "等待对方完成成品".equals(text(tx, R.id.tvState)), 10_000));
    }

    // ---- steps ----

    @Test
    public void quoterReportsProductDoneFromTransactionDetails() throws Exception {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        long id = contractFromQuote("成品测试订单C");
        signAsQuoter(id);

        TransactionDetailsActivity tx = Robolectric.buildActivity(TransactionDetailsActivity.class,
                new Intent().putExtra("index", (int) id)).setup().get();
        assertTrue(text(tx, R.id.tvTwo), AppStart.waitFor(() -> "成品完成".equals(text(tx, R.id.tvTwo)), 10_000));
        tx.findViewById(R.id.tvTwo).performClick();
        confirmDialog();
        assertTrue("product not reported", AppStart.waitFor(tx::isFinishing, 10_000));
        TransactionDetailsActivity again = Robolectric.buildActivity(TransactionDetailsActivity.class,
                new Intent().putExtra("index", (int) id)).setup().get();
        // The next action offered is shipping the product.
        assertTrue(text(again, R.id.tvTwo), AppStart.waitFor(() -> "成品发货".equals(text(again, R.id.tvTwo)), 10_000));
    }

    // ---- helpers ----

    /** A quote on a new job (by presenters, as QuoteActivity sends it) and the poster's contract from it; ends as the poster. */
    long contractFromQuote(String title) throws Exception {
        WorkInfoOffer offer = quote(postAndOpen(title));
        Backend.login(host, poster);
        Recorder drawn = new Recorder();
        new ContractPresenter(host, drawn.view(WorkInfoContractMvp.WorkInfoContractView.class)).getWorkInfo(offer.getId().intValue());
        return ((WorkInfoContract) drawn.await("onWorkInfoContract")[0]).getId();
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
        offer.setSampleWay("无需样品");
        offer.setAcceptanceDetails("按样验收");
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
        Recorder r = new Recorder();
        new WorkContractPresenter(host, r.view(WorkArbitrationContract.View2.class)).loadContractList(1, 50, tab, userType);
        @SuppressWarnings("unchecked")
        List<WorkInfoContractResponse> list = (List<WorkInfoContractResponse>) r.await("onListBean")[0];
        for (WorkInfoContractResponse k : list) if (k.getId() == id) return k;
        throw new AssertionError("contract " + id + " not in tab " + tab);
    }

    /** The poster posts a 报价型 job; the quoter logs in and reads its detail as the job screen does. */
    ReleaseWorkResponse postAndOpen(String title) throws Exception {
        Backend.login(host, poster);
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
        Backend.login(host, quoter);
        return open(id);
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
