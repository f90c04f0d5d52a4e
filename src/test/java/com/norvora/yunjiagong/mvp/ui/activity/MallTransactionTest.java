/*
 * Runs whole 尾货 orders end to end under Robolectric against the StubServer backend. Each test
 * first builds its preconditions without the UI, through the app's presenters: postGoods, buyer,
 * order, paid, shipped and intervention. It then drives the step under test through real screens
 * and checks balances with reloadUser. State is shared in two ways: the logged-in user, switched
 * with Backend.login, decides whose orders a presenter or list acts on, so the order of logins
 * matters; and the screen field, set by each orders() call, is what next() and assertSays read.
 * Amounts are in thousandths of a yuan.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import static com.norvora.yunjiagong.mvp.ui.activity.MoneySteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import app.contract.AddressMvp;
import app.contract.CarrierMallMvp;
import app.contract.CommodityEditContract;
import app.contract.DisputeCreateMvp;
import app.contract.DisputeDetailMvp;
import app.contract.MallTransactionContract;
import app.contract.MallTransactionMvp;
import app.contract.PayMvp;
import backend.Overdue;
import backend.PaidTopUp;
import com.dalmenex.mvp.bean.Address;
import com.dalmenex.mvp.bean.CommodityResponse;
import com.dalmenex.mvp.bean.Dispute;
import com.dalmenex.mvp.bean.DisputeLog;
import com.dalmenex.mvp.bean.DisputeRequest;
import com.dalmenex.mvp.bean.MallTransactionRequest;
import com.dalmenex.mvp.bean.MallTransactionResponse;
import com.dalmenex.mvp.bean.PayRequest;
import com.dalmenex.mvp.bean.PayTarget;
import com.dalmenex.mvp.presenter.AddressPresenter;
import com.dalmenex.mvp.presenter.CarrierPresenter2;
import com.dalmenex.mvp.presenter.CommodityPresenter3;
import com.dalmenex.mvp.presenter.DisputePresenter;
import com.dalmenex.mvp.presenter.DisputePresenter2;
import com.dalmenex.mvp.presenter.MallTransactionPresenter;
import com.dalmenex.mvp.presenter.MallTransactionPresenter3;
import com.dalmenex.mvp.presenter.PayPresenter;
import com.dalmenex.utils.UserSessionManager;
import com.dalmenex.utils.pay.PayRadioGroup;
import com.norvora.yunjiagong.AppStart;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.enume.PayType;
import com.norvora.yunjiagong.utils.PrivilegeUtil;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import testsupport.Backend;
import testsupport.Recorder;

/** 尾货 market orders: a 尾货通 card bought from the wallet, buying, confirming or amending, paying, shipping, receiving, cancelling with reparation, arbitration. */
@RunWith(RobolectricTestRunner.class)
public class MallTransactionTest {
    /**
     * 12_500 shows as 12.50 and TOTAL = 12_500 × 3 = 37_500 shows as 37.50 in the lists, so a
     * balance of 100 元 is 100_000.
     */
    static final long PRICE = 12_500L, QTY = 3L, TOTAL = PRICE * QTY; // 3 个 at 12.50 元, shipping included

    /**
     * host is a blank activity that serves as the context for every presenter and login in a test;
     * screen is the order list most recently built by orders(), from which next() and assertSays
     * read.
     */
    Activity host, screen;

    @Before
    public void setUp() {
        // A fresh host per test, so no test inherits another's started-activity queue.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    // ---- the 尾货通 card, then placing the order ----

    @Test
    public void tailCardFromWalletUnlocksBuyingAndOrderIsPlaced() throws Exception {
        // The nanoTime suffix makes the title unique to this run, so shows() and the occurrence
        // count below match only this listing.
        CommodityResponse goods = postGoods("13900005101", "尾货通购买测试 " + System.nanoTime());
        // Tops the buyer up with 100 元 (100_000), which leaves the buyer logged in for the rest of
        // the test.
        buyer("13900005102", 100);

        // The goods id is passed as an int "index" extra.
        DetailsCommodityActivity details = Robolectric.buildActivity(DetailsCommodityActivity.class,
                new Intent().putExtra("index", goods.getId().intValue())).setup().get();
        assertTrue(AppStart.waitFor(() -> shows(details.getWindow().getDecorView(), goods.getTitle()), 10_000));
        tap(details.findViewById(R.id.tvCart));
        assertSays(details, "权限不足，不能购买此商品！");
        // Confirming the refusal dialog starts the card purchase screen, which next() then picks
        // up from details.
        tap(inDialog(R.id.btnDialogPos));

        PayTailCardActivity card = next(details, PayTailCardActivity.class);
        GridView cards = card.findViewById(R.id.gridViewCard);
        assertTrue("no cards", AppStart.waitFor(() -> cards.getAdapter().getCount() > 0, 10_000));
        cards.performItemClick(null, 0, 0); // 尾货通月卡, 20 元
        card.findViewById(R.id.cb).performClick(); // 立即激活
        ((PayRadioGroup) card.findViewById(R.id.rgsZf)).check(R.id.prpYe);
        tap(card.findViewById(R.id.tvPost));
        typePayPassword();
        assertSays(card, "您本次购买尾货支付成功且已激活成功！");
        tap(inDialog(R.id.btnDialogPos));
        // The card screen finishes once the user's privileges are reloaded, so isFinishing doubles
        // as the check that the reload happened.
        assertTrue("privileges not reloaded", AppStart.waitFor(card::isFinishing, 10_000));
        assertTrue(PrivilegeUtil.havePrivilegeToPurchase(goods.getSaleType()));
        // 100_000 topped up less the 20 元 card (20_000) leaves 80_000.
        assertEquals(80_000L, (long) reloadUser(host).getBalanceMoney());

        tap(details.findViewById(R.id.tvCart));
        CommodityPurchaseActivity buy = next(details, CommodityPurchaseActivity.class);
        // Waits for the default address that buyer() created under the name 李买家.
        assertTrue("no address", AppStart.waitFor(() -> text(buy, R.id.tvName).equals("李买家"), 10_000));
        tap(buy.findViewById(R.id.tvPost));
        assertSays(buy, "您的订单已经创建成功！");
        tap(inDialog(R.id.btnDialogPos));
        // Submitting again before the seller confirmed makes no second order.
        tap(buy.findViewById(R.id.tvPost));
        assertSays(buy, "卖家仍未确认订单价格条款！\n请耐心等待或请直接联系卖家！");

        // The buyer's 待确认 tab lists the one order, waiting for the seller.
        View list = orders(0, 0);
        assertTrue(AppStart.waitFor(() -> shows(list, goods.getTitle()) && shows(list, "待卖方确认") && shows(list, "37.50"), 10_000));
        // texts joins every shown text with "|", and splitting on the title with limit -1 keeps
        // trailing empty parts, so the part count less one is the number of occurrences; for
        // example, "a|T|b|" splits into two parts, giving 1.
        assertEquals(1, texts(list).split(goods.getTitle(), -1).length - 1);
    }

    // ---- the seller confirms, the buyer pays from the wallet, then shipping and receipt ----

    @Test
    public void sellerConfirmsBuyerPaysSellerShipsBuyerReceives() throws Exception {
        String seller = "13900005201", buyer = "13900005202";
        CommodityResponse goods = postGoods(seller, "尾货交易测试 " + System.nanoTime());
        Address to = buyer(buyer, 100);
        order(goods, to);

        // Logging in as the seller before building the list makes it show the seller's orders.
        Backend.login(host, seller);
        View sales = orders(1, 0);
        assertTrue(AppStart.waitFor(() -> shows(sales, goods.getTitle()), 10_000));
        // tapIn returns false when no shown, clickable tvOrderConfirm exists, so the assertion
        // also proves the row carries the button.
        assertTrue(tapIn(sales, R.id.tvOrderConfirm));
        // orders() set screen to the list that was just built; the confirm screen is started from
        // it.
        OrderConfirmMallTransactionActivity confirm = next(screen, OrderConfirmMallTransactionActivity.class);
        tap(confirm.findViewById(R.id.tvAgree));
        tap(inDialog(R.id.btnDialogPos));
        assertSays(confirm, "确认成功，请等待买家付款！");
        tap(inDialog(R.id.btnDialogPos));
        assertTrue(confirm.isFinishing());

        Backend.login(host, buyer);
        View bought = orders(0, 1);
        assertTrue(AppStart.waitFor(() -> shows(bought, "待买方付款"), 10_000));
        assertTrue(tapIn(bought, R.id.tvTransactionPay));
        PayMallTransactionActivity pay = next(screen, PayMallTransactionActivity.class);
        // The pay screen shows TOTAL: 37_500 as 37.50 元.
        assertTrue(AppStart.waitFor(() -> text(pay, R.id.tvAmount).equals("37.50 元"), 10_000));
        ((PayRadioGroup) pay.findViewById(R.id.rgsPayMethod)).check(R.id.prpYe);
        tap(pay.findViewById(R.id.tvPost));
        typePayPassword();
        assertTrue("not paid", AppStart.waitFor(pay::isFinishing, 10_000));
        // 100_000 less 37_500 leaves 62_500.
        assertEquals(100_000L - TOTAL, (long) reloadUser(host).getBalanceMoney());
        detailsShowTheAddress(orders(0, 1));

        Backend.login(host, seller);
        // The seller's details are opened from a fresh list; next() inside consumed that list's
        // started intent, so a second list is built for shipping.
        detailsShowTheAddress(orders(1, 1));
        View toShip = orders(1, 1);
        assertTrue(AppStart.waitFor(() -> shows(toShip, "待卖方发货"), 10_000));
        assertTrue(tapIn(toShip, R.id.tvDelivery));
        // The dialog's toast appears and no confirm prompt follows.
        tap(inDialog(R.id.tvEnter)); // an empty waybill: the dialog's toast, no confirm prompt
        assertSays(screen, "运单号不能为空");
        assertFalse(shows(dialogRoot(), "确认发货信息正确吗？"));
        ((EditText) inDialog(R.id.etLogisticsNumber)).setText("SF123456789");
        tap(inDialog(R.id.tvEnter));
        // With a waybill filled in, tvEnter leads to the confirm prompt instead.
        assertSays(screen, "确认发货信息正确吗？");
        tap(inDialog(R.id.btnDialogPos));
        assertSays(screen, "发货成功");

        Backend.login(host, buyer);
        View toReceive = orders(0, 1);
        assertTrue(AppStart.waitFor(() -> shows(toReceive, "待买方确认收货"), 10_000));
        assertTrue(tapIn(toReceive, R.id.tvShippingInfo));
        // The shipping info shown to the buyer carries the seller's waybill.
        assertSays(screen, "SF123456789");
        tap(inDialog(R.id.llAll));
        assertTrue(tapIn(toReceive, R.id.tvReceiveGoods));
        tap(inDialog(R.id.btnDialogPos));
        assertSays(screen, "确认成功");

        // The payment went to the seller's wallet.
        Backend.login(host, seller);
        // The seller never topped up and paid the listing fee in gold beans, so the wallet holds
        // exactly TOTAL, 37_500.
        assertEquals(TOTAL, (long) reloadUser(host).getBalanceMoney());
    }

    /** The seller changes the price instead, which confirms the order at that price. */
    @Test
    public void sellerAmendsPriceAndBuyerOwesAmendedTotal() throws Exception {
        String seller = "13900005501", buyer = "13900005502";
        CommodityResponse goods = postGoods(seller, "尾货改价测试 " + System.nanoTime());
        Address to = buyer(buyer, 100);
        order(goods, to);

        Backend.login(host, seller);
        View sales = orders(1, 0);
        assertTrue(AppStart.waitFor(() -> shows(sales, goods.getTitle()), 10_000));
        assertTrue(tapIn(sales, R.id.tvOrderConfirm));
        OrderConfirmMallTransactionActivity confirm = next(screen, OrderConfirmMallTransactionActivity.class);
        ((EditText) confirm.findViewById(R.id.etUnitPricePurchase)).setText("10");
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.tvPriceAmend).getVisibility());
        tap(confirm.findViewById(R.id.tvPriceAmend));
        tap(inDialog(R.id.btnDialogPos));
        assertSays(confirm, "请等待买家付款！");
        tap(inDialog(R.id.btnDialogPos));
        assertTrue(confirm.isFinishing());

        Backend.login(host, buyer);
        View bought = orders(0, 1);
        assertTrue(AppStart.waitFor(() -> shows(bought, "待买方付款") && shows(bought, "30.00"), 10_000));
    }

    // ---- the buyer cancels a shipped order with a reparation claim, the seller accepts ----

    @Test
    public void buyerCancelsShippedOrderWithReparationSellerAccepts() throws Exception {
        String seller = "13900005301", buyer = "13900005302";
        CommodityResponse goods = postGoods(seller, "尾货赔偿测试 " + System.nanoTime());
        Address to = buyer(buyer, 100);
        // shipped() ends with the seller logged in, hence the buyer's login below.
        shipped(order(goods, to), seller, buyer);

        Backend.login(host, buyer);
        View bought = orders(0, 1);
        assertTrue(AppStart.waitFor(() -> shows(bought, "待买方确认收货"), 10_000));
        assertTrue(tapIn(bought, R.id.tvCancel));
        assertSays(screen, "卖家已发货，请与卖家协商，合理赔偿对方已发生的费用！");
        tap(inDialog(R.id.btnDialogPos));
        ReparationActivity claim = next(screen, ReparationActivity.class);
        ((EditText) claim.findViewById(R.id.etCancelReason)).setText("规格不符，不要了");
        ((EditText) claim.findViewById(R.id.etAmount)).setText("5");
        tap(claim.findViewById(R.id.tvOk));
        assertSays(claim, "已提交");
        tap(inDialog(R.id.btnDialogPos));
        assertTrue(claim.isFinishing());

        Backend.login(host, seller);
        View sold = orders(1, 1);
        assertTrue(AppStart.waitFor(() -> shows(sold, "订单取消协商中"), 10_000));
        assertTrue(tapIn(sold, R.id.tvReparationConfirm));
        assertSays(screen, "规格不符，不要了");
        assertSays(screen, "5.00");
        tap(inDialog(R.id.tvOk));
        assertSays(screen, "确认接受买家取消订单吗？");
        tap(inDialog(R.id.btnDialogPos));
        assertSays(screen, "您已经接受买家取消订单！");
        // The seller's balance is exactly the 5_000 reparation; the rest of the payment goes back
        // to the buyer.
        assertEquals(5_000L, (long) reloadUser(host).getBalanceMoney());

        // Goods not received: the buyer gets the payment back, less the 5 元 reparation.
        Backend.login(host, buyer);
        // The buyer had 100_000, paid 37_500 and got back 37_500 − 5_000 = 32_500, leaving 95_000.
        assertEquals(95_000L, (long) reloadUser(host).getBalanceMoney());
        // Tab 2 is 已结束, where the cancelled order now sits.
        View ended = orders(0, 2);
        assertTrue(AppStart.waitFor(() -> shows(ended, goods.getTitle()) && shows(ended, "订单被买家取消"), 10_000));
    }

    // ---- both sides agree with the platform's arbitration plan ----

    @Test
    public void buyerAndSellerAgreeWithArbitrationPlan() throws Exception {
        String seller = "13900005401", buyer = "13900005402";
        CommodityResponse goods = postGoods(seller, "尾货仲裁测试 " + System.nanoTime());
        Address to = buyer(buyer, 100);
        MallTransactionResponse o = order(goods, to);
        shipped(o, seller, buyer);
        // intervention acts as the buyer, and shipped() left the seller logged in.
        Backend.login(host, buyer);
        intervention(o);

        View bought = orders(0, 1);
        assertTrue(AppStart.waitFor(() -> shows(bought, "平台干预中"), 10_000));
        assertTrue(tapIn(bought, R.id.tvArbitration));
        MallArbitrationActivity mine = next(screen, MallArbitrationActivity.class);
        // The plan is loaded once the reparation value reads 0.00 元.
        assertTrue("no plan", AppStart.waitFor(() -> text(mine, R.id.tvReparationValue).equals("0.00 元"), 10_000));
        // The buyer's view of the plan labels the other party as the seller.
        assertEquals("卖家信息", text(mine, R.id.tvUserLabel));
        tap(mine.findViewById(R.id.tvAgree));
        tap(inDialog(R.id.btnDialogPos));
        assertTrue(AppStart.waitFor(() -> text(mine, R.id.tvAgreeByBuyer).equals("同意"), 10_000));
        // Only the buyer has agreed so far.
        assertEquals("待确认", text(mine, R.id.tvAgreeBySeller));

        Backend.login(host, seller);
        View sold = orders(1, 1);
        assertTrue(AppStart.waitFor(() -> shows(sold, "平台干预中"), 10_000));
        assertTrue(tapIn(sold, R.id.tvArbitration));
        MallArbitrationActivity theirs = next(screen, MallArbitrationActivity.class);
        assertTrue(AppStart.waitFor(() -> text(theirs, R.id.tvAgreeByBuyer).equals("同意"), 10_000));
        tap(theirs.findViewById(R.id.tvAgree));
        tap(inDialog(R.id.btnDialogPos));
        assertTrue(AppStart.waitFor(() -> shows(theirs.getWindow().getDecorView(), "仲裁::双方一致同意"), 10_000));
        // Once both sides agree, the agree button no longer shows.
        assertTrue(theirs.findViewById(R.id.tvAgree).getVisibility() != View.VISIBLE);
        // The plan (no reparation, no return) settles the order: the payment goes to the seller.
        assertEquals(TOTAL, (long) reloadUser(host).getBalanceMoney());
    }

    // ---- a paid order not shipped in time: 申请维权, the dispute list, the platform steps in, 申请仲裁 ----

    @Test
    public void overdueOrderGoesThroughDisputeListToArbitration() throws Exception {
        String seller = "13900005601", buyer = "13900005602";
        CommodityResponse goods = postGoods(seller, "尾货维权测试 " + System.nanoTime());
        MallTransactionResponse o = order(goods, buyer(buyer, 100));
        // paid() leaves the buyer logged in, so the list below is the buyer's.
        paid(o, seller, buyer);
        // Moves the paid order past its shipping deadline on the server, which makes the 申请维权
        // button appear.
        Overdue.pass(Backend.start(), o.getId());

        View bought = orders(0, 1);
        assertTrue(AppStart.waitFor(() -> shows(bought, "申请维权"), 10_000));
        assertTrue(tapIn(bought, R.id.tvDispute));
        DisputeListActivity disputes = next(screen, DisputeListActivity.class);
        View page = disputes.getWindow().getDecorView();
        tap(disputes.findViewById(R.id.tvAdd));
        CreateDisputeActivity create = next(disputes, CreateDisputeActivity.class);
        ((EditText) create.findViewById(R.id.etRemark)).setText("付款已过发货期限，卖家仍未发货，也联系不上卖家，请平台帮忙处理此订单。");
        // Reuses another test's helper to attach a picture.
        PostHuoActivityTest.addPicture(create);
        tap(create.findViewById(R.id.tvPost));
        assertTrue(AppStart.waitFor(create::isFinishing, 10_000));
        // Robolectric does not return the result by itself; handing RESULT_OK for the intent the
        // list sent lets it refresh as after a real return.
        shadowOf(disputes).receiveResult(create.getIntent(), Activity.RESULT_OK, new Intent());
        // 张测试 is the real name set by verifyAndSetPayPassword, shown for the buyer on the dispute.
        assertTrue(AppStart.waitFor(() -> shows(page, "争议状态：争议中") && shows(page, "联系不上卖家") && shows(page, "张测试"), 10_000));
        // ivBtn asks the platform to step in; after confirming, the dispute turns to 小二干预中.
        tap(disputes.findViewById(R.id.ivBtn));
        tap(inDialog(R.id.btnDialogPos));
        assertTrue(AppStart.waitFor(() -> shows(page, "争议状态：小二干预中"), 10_000));

        // A freshly built list reflects the new order status 平台干预中.
        View taken = orders(0, 1);
        assertTrue(AppStart.waitFor(() -> shows(taken, "平台干预中"), 10_000));
        assertTrue(tapIn(taken, R.id.tvArbitration));
        MallArbitrationActivity plan = next(screen, MallArbitrationActivity.class);
        assertTrue("no plan", AppStart.waitFor(() -> text(plan, R.id.tvReparationValue).equals("0.00 元"), 10_000));
    }

    // ---- setup through the app's presenters ----

    /** A seller (verified, pay password) posts a whole lot of 3 个 at 12.50 元 and pays the listing fee with 5 gold beans. */
    CommodityResponse postGoods(String seller, String title) throws Exception {
        // The seller logs in first so that verification, the pay password and the listing belong
        // to this account.
        Backend.login(host, seller);
        verifyAndSetPayPassword(host);
        CommodityResponse c = new CommodityResponse();
        c.setTitle(title);
        c.setQtyInStock(QTY);
        c.setUnit("个");
        // The sale type is what PrivilegeUtil.havePrivilegeToPurchase checks before a buyer may
        // order.
        c.setSaleType((short) 0);
        c.setUnitPriceMin(PRICE);
        c.setPriceNegotiable(false);
        c.setPrepaidShippingCost(false);
        // Shipping is included at no cost, so an order's total is just price × quantity.
        c.setShippingCostIncluded(true);
        c.setShippingCost(0L);
        c.setCarrierId(1L);
        c.setIndustryId((short) 1);
        c.setCommodityClass((short) 1);
        c.setCommodityType((short) 1);
        c.setAddressCityId("3301");
        c.setAddressDetail("浙江省杭州市西湖区");
        c.setDescription("九成新，整批出");
        c.setPhotos("[\"http://127.0.0.1/files/a.jpg\"]");
        c.setStartShowTime(System.currentTimeMillis());
        // Thirty days of 86_400_000 ms is 2_592_000_000, beyond int range; the L suffix keeps the
        // product in long.
        c.setEndShowTime(System.currentTimeMillis() + 30 * 86_400_000L);
        Recorder v = new Recorder();
        new CommodityPresenter3(host, v.view(CommodityEditContract.CommodityEditView.class)).addCommodity(c);
        // The posted goods come back carrying the server's id and fee, which the fee payment and
        // the tests use.
        CommodityResponse posted = (CommodityResponse) v.await("onAddCommodityDone")[0];
        PayRequest fee = new PayRequest(); // as CommodityShowTimePurchaseActivity pays with gold beans
        // The fee is stored in thousandths and paid in whole units; integer division drops any
        // remainder.
        fee.setPayAmount(posted.getAmountPayForShow() / 1000);
        fee.setPayType(PayType.金豆.getCode());
        // Pay requests carry the RSA-encrypted PAY, the password that verifyAndSetPayPassword set.
        fee.setPassword(encrypt(host, PAY));
        fee.setTargetType(PayTarget.商品发布.getValue());
        fee.setProductSaleId(posted.getId());
        fee.setDeviceType(0);
        pay(fee);
        return posted;
    }

    /**
     * A verified buyer with a pay password and a default address, whose wallet is topped up on its
     * screen by WeChat Pay; the stand-in leaves that order unpaid, and the test marks it paid.
     */
    Address buyer(String mobile, int yuan) throws Exception {
        Backend.login(host, mobile);
        verifyAndSetPayPassword(host);
        Recorder a = new Recorder();
        new AddressPresenter(host, a.view(AddressMvp.AddressView.class)).createAddress("浙江省杭州市西湖区", "李买家", "文三路1号", mobile, 1);
        Address address = (Address) a.await("onCreateSuccess")[0];
        // The top-up goes through the real wallet screen so that it creates a recharge order on
        // the server.
        RechargeWalletActivity recharge = Robolectric.buildActivity(RechargeWalletActivity.class).setup().get();
        ((EditText) recharge.findViewById(R.id.etMoney)).setText(String.valueOf(yuan));
        ((PayRadioGroup) recharge.findViewById(R.id.rgsZf)).check(R.id.prpWxPay);
        tap(recharge.findViewById(R.id.tvSave));
        // WeChat is not installed under Robolectric, so the screen stops at this toast after the
        // order is made.
        assertSays(recharge, "微信APP未安装，不能使用微信支付。");
        // The order number the screen kept in mPayExtraParam is marked paid on the server,
        // crediting yuan × 1000 to the wallet.
        PaidTopUp.markPaid(Backend.start(), recharge.mPayExtraParam.getOrderNo());
        // Refreshing the session user makes the new balance visible to screens that read it.
        UserSessionManager.getInstance().saveUser(reloadUser(host));
        return address;
    }

    /** The buyer (logged in) orders the whole lot, as the purchase screen sends it. */
    MallTransactionResponse order(CommodityResponse goods, Address to) throws Exception {
        MallTransactionRequest r = new MallTransactionRequest();
        r.setCommodityId(goods.getId());
        r.setSellerId(goods.getSellerId());
        // The buyer id comes from the session, so the buyer must be logged in when this is called.
        r.setBuyerId(UserSessionManager.getInstance().getUser().getId().longValue());
        r.setQuantity(QTY);
        r.setUnitPrice(PRICE);
        r.setShippingCostIncluded(true);
        r.setCarrierId(1L);
        r.setTotalValuePaid(TOTAL);
        // An order of the whole lot, QTY at PRICE for TOTAL, sent to the given address.
        r.setAddressId((long) to.getId());
        Recorder v = new Recorder();
        new CarrierPresenter2(host, v.view(MallTransactionContract.MallTransactionView.class)).createMallTransaction(r);
        return (MallTransactionResponse) v.await("onMallTransactionCreated")[0];
    }

    /** The seller confirms the order, the buyer pays it from the wallet, the seller ships it: 待买方确认收货. */
    void shipped(MallTransactionResponse o, String seller, String buyer) throws Exception {
        // paid() ends with the buyer logged in; shipping needs the seller again.
        paid(o, seller, buyer);
        MallTransactionRequest r = new MallTransactionRequest();
        r.setId(o.getId());
        Backend.login(host, seller);
        r.setCarrierIdExact((short) 1);
        r.setCarrierNameExact("顺丰速运");
        // The waybill is derived from the order id, so it is unique per order.
        r.setWaybillExact("SF" + o.getId());
        r.setDeliveryType(0);
        Recorder d = new Recorder();
        new MallTransactionPresenter3(host, d.view(MallTransactionMvp.MallTransactionView.class)).confirmDeliveryGoods(r);
        d.await("onDeliveryGoodsSuccess");
    }

    /** The seller confirms the order, the buyer (logged in after) pays it from the wallet: 待卖方发货. */
    void paid(MallTransactionResponse o, String seller, String buyer) throws Exception {
        MallTransactionRequest r = new MallTransactionRequest();
        r.setId(o.getId());
        // Confirming is the seller's step, so the seller logs in first.
        Backend.login(host, seller);
        Recorder c = new Recorder();
        new MallTransactionPresenter(host, c.view(CarrierMallMvp.CarrierMallView.class)).confirmMallTransaction(r);
        c.await("onMallTransactionConfirmReturned");
        Backend.login(host, buyer);
        PayRequest p = new PayRequest(); // as PayMallTransactionActivity pays from the balance
        // The buyer pays the order's full total from the balance, with nothing bought on top.
        p.setPayAmount(o.getTotalValuePaid());
        p.setBuyAmount(0L);
        p.setPayType(PayType.余额.getCode());
        p.setPassword(encrypt(host, PAY));
        p.setTargetType(PayTarget.商品购买.getValue());
        p.setProductSaleId(o.getId());
        p.setDeviceType(0);
        pay(p);
    }

    /** The buyer (logged in) cancels the shipped order, opens a dispute and asks the platform to step in (平台干预中). */
    void intervention(MallTransactionResponse o) throws Exception {
        MallTransactionRequest r = new MallTransactionRequest();
        r.setId(o.getId());
        r.setOperatorType(0);
        Recorder c = new Recorder();
        new MallTransactionPresenter3(host, c.view(MallTransactionMvp.MallTransactionView.class)).cancelMallTransaction(r);
        // Cancelling the shipped order comes first; the dispute is then opened on it.
        c.await("onCancelMallTransactionSuccess");
        DisputeLog log = new DisputeLog();
        log.setDescription("卖家不同意取消");
        log.setOperatorId(o.getBuyerId());
        log.setPhotos("[\"http://127.0.0.1/files/b.jpg\"]");
        DisputeRequest d = new DisputeRequest();
        d.setTransactionId(o.getId());
        d.setInitiatorId(o.getBuyerId());
        d.setUserId(o.getBuyerId());
        d.setDisputeLog(log);
        Recorder a = new Recorder();
        new DisputePresenter(host, a.view(DisputeCreateMvp.DisputeCreateView.class)).addDispute(d);
        Dispute dispute = (Dispute) a.await("onAddDisputeDone")[0];
        DisputeRequest close = new DisputeRequest();
        close.setId(dispute.getId());
        // Closing the dispute with this next status is the step after which the tests find the
        // order 平台干预中.
        close.setNextTransactionStatus((short) 17);
        Recorder x = new Recorder();
        new DisputePresenter2(host, x.view(DisputeDetailMvp.DisputeDetailView.class)).closeDispute(close);
        x.await("onDisputeCloseData");
    }

    /**
     * Sends a pay request as the logged-in user and waits for the app's callback for a gold-bean
     * or balance payment.
     */
    void pay(PayRequest r) throws Exception {
        Recorder p = new Recorder();
        new PayPresenter(host, p.view(PayMvp.PayView.class)).pay(r);
        p.await("onBeanOrBalancePay");
    }

    /** A paid order's details, opened from its row: the tip stands above the address the goods go to. */
    void detailsShowTheAddress(View list) throws Exception {
        assertTrue(AppStart.waitFor(() -> shows(list, "待卖方发货"), 10_000));
        // fl is the row's tappable frame, which opens the details screen.
        assertTrue(tapIn(list, R.id.fl));
        DetailsMyMallTransactionActivity details = next(screen, DetailsMyMallTransactionActivity.class);
        assertTrue(AppStart.waitFor(() -> text(details, R.id.tvName).equals("李买家"), 10_000));
        // The tip must actually be on screen, not merely present in the layout.
        assertTrue(details.findViewById(R.id.address_block_tip).isShown());
        assertEquals("商品寄往以下地址", text(details, R.id.address_block_tip));
    }

    /** 我的采购订单 (side 0) or 我的销售订单 (side 1), on the tab 待确认 0 / 进行中 1 / 已结束 2; returns the tab's page. */
    View orders(int side, int tab) throws Exception {
        // Each call builds a new list activity and replaces screen; the "index" extra selects the
        // buyer or seller side.
        screen = Robolectric.buildActivity(MyMallTransactionListActivity.class, new Intent().putExtra("index", side)).setup().get();
        ViewPager pager = screen.findViewById(R.id.viewPager);
        pager.setCurrentItem(tab);
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        // Waits up to 5 s for the tab's fragment to have a view before returning it.
        assertTrue(AppStart.waitFor(() -> page.getView() != null, 5_000));
        return page.getView();
    }

    /** A user's tap: the app ignores a second tap within 500 ms. */
    static void tap(View v) throws InterruptedException {
        // Sleeping 600 ms keeps each tap more than 500 ms after the last, so the app does not drop
        // it.
        Thread.sleep(600);
        v.performClick();
    }

    /** Taps the first shown view with the id under the root, as a user would (see tap). */
    static boolean tapIn(View root, int id) throws InterruptedException {
        Thread.sleep(600);
        return clickIn(root, id);
    }

    /** The view with the id in the newest showing dialog that has one (waits for it). */
    static View inDialog(int id) throws InterruptedException {
        // A one-element array lets the lambda hand the found view out.
        View[] found = new View[1];
        assertTrue("no dialog with " + id, AppStart.waitFor(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            // Showing dialogs are scanned from newest to oldest, and the loop stops at the first
            // one that has the id.
            for (int i = shown.size() - 1; i >= 0 && found[0] == null; i--) {
                if (shown.get(i).isShowing()) found[0] = shown.get(i).findViewById(id);
            }
            return found[0] != null;
        }, 10_000));
        return found[0];
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
