package com.norvora.yunjiagong.mvp.ui.activity;

import static com.norvora.yunjiagong.mvp.ui.activity.MoneySteps.*;
import static com.norvora.yunjiagong.mvp.ui.activity.PostHuoActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import app.contract.ErrorModalMvp;
import com.dalmenex.mvp.presenter.VerifyCodePresenter2;
import com.norvora.yunjiagong.AppStart;
import com.norvora.yunjiagong.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testsupport.Backend;
import testsupport.Recorder;

/** Gift store: a gift goes from the catalogue to the cart to an order paid in gold beans; an order above the beans held is refused. */
@RunWith(RobolectricTestRunner.class)
public class GiftStoreListActivityTest {

    /** Cart → 结算 → order, from the detail screen of a gift. */
    private static GiftOrderActivity addToOrder(GiftDetailActivity detail, String name, String beans) throws Exception {
        assertTrue(AppStart.waitFor(() -> name.equals(((TextView) detail.findViewById(R.id.tvTitleName)).getText().toString()), 10_000));
        Thread.sleep(600);
        detail.findViewById(R.id.tvCart).performClick();
        GiftCartActivity cart = next(detail, GiftCartActivity.class);
        assertTrue(AppStart.waitFor(() -> beans.equals(((TextView) cart.findViewById(R.id.tvSumPrice)).getText().toString()), 10_000));
        cart.findViewById(R.id.ll_btn_exchange).performClick();
        GiftOrderActivity order = next(cart, GiftOrderActivity.class);
        assertTrue(AppStart.waitFor(() -> beans.equals(((TextView) order.findViewById(R.id.tvSumPrice)).getText().toString()), 10_000));
        return order;
    }

    /** 确认兑换 with the pay password, once the order shows the address it is mailed to. */
    private static GiftOrderActivity confirm(GiftOrderActivity order) throws Exception {
        assertTrue(AppStart.waitFor(() -> shows(order.findViewById(R.id.fl_address), "王礼品"), 10_000));
        order.findViewById(R.id.ll_btn_confirm).performClick();
        typePayPassword();
        return order;
    }

    @Test
    public void giftPaidWithBeansAndRefusedWhenShort() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Backend.login(host, "13900003301");
        verifyAndSetPayPassword(host);
        Recorder code = new Recorder();
        new VerifyCodePresenter2(host, code.view(ErrorModalMvp.ErrorModalView.class)).verifyCode("YJG888");
        code.await("onBean");

        GiftStoreListActivity store = Robolectric.buildActivity(GiftStoreListActivity.class).setup().get();
        assertTrue(AppStart.waitFor(() -> shows(store.findViewById(R.id.xRecyclerView), "保温杯"), 10_000));
        assertTrue(clickIn(store.findViewById(R.id.xRecyclerView), R.id.ll_cell));
        GiftOrderActivity paid = addToOrder(next(store, GiftDetailActivity.class), "保温杯", "30");
        // The gifts are mailed: without an address 确认兑换 asks for one, and the one picked comes back to the order.
        assertTrue(paid.findViewById(R.id.ll_empty_address).isShown());
        paid.findViewById(R.id.ll_btn_confirm).performClick();
        assertSays(paid, "请选择收货地址！");
        tap(paid.findViewById(R.id.fl_address));
        Intent toSelector = shadowOf(paid).peekNextStartedActivityForResult().intent;
        AddressSelectorActivity selector = next(paid, AddressSelectorActivity.class);
        // No address yet: the picker hides 确定 until one is added there.
        assertTrue(AppStart.waitFor(() -> !selector.findViewById(R.id.tvConfirm).isShown(), 10_000));
        tap(selector.findViewById(R.id.tvAddAddress));
        Intent toAdd = shadowOf(selector).peekNextStartedActivityForResult().intent;
        AddressActivity add = next(selector, AddressActivity.class);
        ((EditText) add.findViewById(R.id.etName)).setText("王礼品");
        ((EditText) add.findViewById(R.id.etPhone)).setText("13900003301");
        ((TextView) add.findViewById(R.id.tvCity)).setText("浙江省 杭州市 西湖区");
        ((EditText) add.findViewById(R.id.etAddress)).setText("文三路2号");
        tap(add.findViewById(R.id.tbAddress));
        tap(add.findViewById(R.id.tvSave));
        assertTrue("address screen stayed", AppStart.waitFor(add::isFinishing, 10_000));
        shadowOf(selector).receiveResult(toAdd, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        View addresses = selector.findViewById(R.id.recyclerView);
        assertTrue(AppStart.waitFor(() -> shows(addresses, "王礼品") && shows(addresses, "默认"), 10_000));
        assertTrue(selector.findViewById(R.id.tvConfirm).isShown());
        tap(selector.findViewById(R.id.tvConfirm));
        shadowOf(paid).receiveResult(toSelector, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        confirm(paid);
        assertSays(paid, "恭喜您礼品兑换成功");
        assertEquals(78L, (long) reloadUser(host).getBeans());

        // 充电宝 costs 120 beans, more than the 78 left: the order is refused and no bean is taken.
        Intent toPowerBank = new Intent(host, GiftDetailActivity.class).putExtra("index", 3);
        GiftOrderActivity refused = confirm(addToOrder(Robolectric.buildActivity(GiftDetailActivity.class, toPowerBank).setup().get(), "充电宝", "120"));
        assertSays(refused, "账户金豆不足");
        assertEquals(78L, (long) reloadUser(host).getBeans());

        // 我的礼品 lists the paid order, waiting to ship; the refused one left no order.
        MyGiftOrderActivity mine = Robolectric.buildActivity(MyGiftOrderActivity.class).setup().get();
        View orders = mine.findViewById(R.id.xRecyclerView);
        assertTrue(AppStart.waitFor(() -> shows(orders, "保温杯") && shows(orders, "待发货"), 10_000));
        assertFalse(shows(orders, "充电宝") || shows(orders, "已发货"));
    }
}
